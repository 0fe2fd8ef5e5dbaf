/*
 * Holds the icon and the four text views of one commodity row; CommodityAdapter fills them and
 * sets the holder as the row's tag.
 */
package com.draritro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommodityViewHolder
{
	final CommodityAdapter adapter;
	public ImageView icon;
	public TextView name;
	public TextView currentPrice;
	public TextView originalCost;
	public TextView count;
	CommodityViewHolder(CommodityAdapter commodityAdapter) {
		this.adapter=commodityAdapter;
	}

	
}
