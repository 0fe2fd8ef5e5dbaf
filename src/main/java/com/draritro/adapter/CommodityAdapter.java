/*
 * Builds rows for a list of goods, where each item is a Map with goodsName, currentPrice,
 * originalPrice, stockNum and imageAddr values. getView inflates a fresh row on every call, fills
 * the texts, strikes through the original price, and starts an image load; a CommodityIconCallback
 * bound to the row's icon sets the drawable later. The image URL is stored as the icon's tag
 * before the load starts, so the callback can check that the icon still belongs to that URL.
 */
package com.draritro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.activity.R;
import com.draritro.common.ImageLoader;

import java.util.List;
import java.util.Map;

public class CommodityAdapter extends BaseAdapter {
	private List items;
	/**
	 * Package-private so CommodityIconCallback can reach the resources for its fallback drawable.
	 */
	Context context;

	
	public CommodityAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	private void loadIcon(String imageURL, ImageView icon) {
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.loadDrawable(imageURL, new CommodityIconCallback(this,icon));
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Each row is inflated anew; the recycled view is not reused
		CommodityViewHolder holder = new CommodityViewHolder(this);
		view = LayoutInflater.from(context).inflate(R.layout.view_commodity_item, null);
		holder.icon = (ImageView)view.findViewById(R.id.commodity_item_icon);
		holder.name = (TextView) view.findViewById(R.id.commodity_name);
		holder.currentPrice = (TextView) view.findViewById(R.id.commodity_currentPrice);
		holder.originalCost = (TextView) view.findViewById(R.id.commodity_originalCost);
		holder.count = (TextView) view.findViewById(R.id.commodity_count);
		// setFlags replaces the paint's whole flag set with this single flag, which draws a line
		// through the original price.
		holder.originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		view.setTag(holder);
		holder.name.setText(((Map) items.get(position)).get("goodsName").toString());
		holder.currentPrice.setText(((Map) items.get(position)).get("currentPrice").toString());
		holder.originalCost.setText(((Map) items.get(position)).get("originalPrice").toString());
		// Every value is read with toString, so a missing key in the item map throws
		// NullPointerException while the row is being built.
		holder.count.setText("数量: "+((Map) items.get(position)).get("stockNum").toString());
		// The tag must be set before loadIcon runs, because CommodityIconCallback compares it with
		// the URL it loaded.
		holder.icon.setTag(((Map) items.get(position)).get("imageAddr").toString());
		loadIcon(((Map) items.get(position)).get("imageAddr").toString(),holder.icon);
		return view;
	}


}
