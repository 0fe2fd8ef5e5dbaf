/*
 * Keeps one payment row's label and bank icon views for PayMethodAdapter to refill when the row is
 * recycled.
 */
package com.draritro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PayMethodViewHolder
{
	final PayMethodAdapter adapter;
	public TextView payMethod;
	public ImageView icon;
	PayMethodViewHolder(PayMethodAdapter payMethodAdapter) {
		this.adapter=payMethodAdapter;
	}

	
}
