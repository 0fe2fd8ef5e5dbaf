/*
 * Caches the name, yield and time limit texts, the progress bar, the start text and the button
 * image of one wallet financing row, so WalletFinancingAdapter looks them up once per inflated
 * row.
 */
package com.draritro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.view.RoundProgressBar;

final class WalletFinancingViewHolder
{
	final WalletFinancingAdapter adapter;
	public TextView proName;
	public TextView yieldText;
	public TextView timeLimit;
	public RoundProgressBar progressBar;
	public TextView startButton;
	public ImageView image;
	
	WalletFinancingViewHolder(WalletFinancingAdapter walletFinancingAdapter) {
		this.adapter=walletFinancingAdapter;
	}

	
}
