/*
 * Caches the text views and the round progress bar of one financing product row.
 * FinancingProductAdapter looks them up once when it inflates the row and reads them from the tag
 * afterwards.
 */
package com.draritro.adapter;

import android.widget.TextView;

import com.draritro.view.RoundProgressBar;

final class FinancingProductViewHolder
{
	final FinancingProductAdapter adapter;
	public TextView productName;
	public TextView minAmount;
	public TextView yieldsInt;
	public TextView yieldsFloat;
	public TextView timeLimit;
	public TextView rate;
	public TextView tian;
	public TextView limit;
	public RoundProgressBar progressBar;
	FinancingProductViewHolder(FinancingProductAdapter financingProductAdapter) {
		this.adapter=financingProductAdapter;
	}

	
}
