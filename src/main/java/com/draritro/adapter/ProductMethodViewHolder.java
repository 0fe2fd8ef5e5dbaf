/*
 * Holds the single text view of a product method row so ProductMethodAdapter can refill it without
 * a lookup.
 */
package com.draritro.adapter;

import android.widget.TextView;

final class ProductMethodViewHolder
{
	final ProductMethodAdapter adapter;
	public TextView text;
	ProductMethodViewHolder(ProductMethodAdapter productMethodAdapter) {
		this.adapter=productMethodAdapter;
	}

	
}
