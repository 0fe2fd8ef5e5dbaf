/*
 * Shows the activity's products list, one ProductInfo per row. Each row's name, status, amount,
 * profit and end date go into a reused row. The list is read directly on every call, so the count
 * and the rows follow the activity's current products.
 */
package com.draritro.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.data.ProductInfo;

/**
 * 我的财富产品列表：名称、状态、金额、收益与到期日。
 */
class TreasureAdapter extends BaseAdapter {
	final MyTreasureActivity activity;

	TreasureAdapter(MyTreasureActivity myTreasureActivity) {
		super();
		activity = myTreasureActivity;
	}

	public int getCount() {
		return activity.products.size();
	}

	public Object getItem(int position) {
		return activity.products.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A null view means there is no row to reuse. Otherwise the old row is kept and all
			// five fields are overwritten.
			view = LayoutInflater.from(activity).inflate(R.layout.mytreasure_list_item, null);
		}
		// Values come from ProductInfo getters and are shown as returned, with no formatting here.
		ProductInfo item = (ProductInfo) getItem(position);
		((TextView) view.findViewById(R.id.mytreasureitem_name)).setText(item.getName());
		((TextView) view.findViewById(R.id.mytreasureitem_state)).setText(item.getStatus());
		((TextView) view.findViewById(R.id.mytreasureitem_amount)).setText(item.getAmount());
		((TextView) view.findViewById(R.id.mytreasureitem_profit)).setText(item.getProfit());
		((TextView) view.findViewById(R.id.mytreasureitem_date)).setText(item.getEndDate());
		return view;
	}
}
