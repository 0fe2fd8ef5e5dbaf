/*
 * Holds one grid cell's title and icon views, stored as the cell's tag so WalletGridAdapter reuses
 * them.
 */
package com.draritro.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
	public TextView titleView;
	public ImageView iconView;
	final WalletGridAdapter adapter;

	GridViewHolder(WalletGridAdapter walletgridadapter) {
		super();
		adapter = walletgridadapter;

	}
}
