/*
 * Caches the two TextViews of one buy history row so BuyHistoryAdapter can refill a recycled row
 * without searching it again.
 */
package com.draritro.adapter;

import android.widget.TextView;

final class BuyHistoryViewHolder
{
	final BuyHistoryAdapter adapter;
	public TextView info;
	public TextView date;
	BuyHistoryViewHolder(BuyHistoryAdapter buyHistoryAdapter) {
		this.adapter=buyHistoryAdapter;
	}

	
}
