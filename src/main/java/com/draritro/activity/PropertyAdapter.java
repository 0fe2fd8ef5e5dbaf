/*
 * Shows the bills of one property from the activity's records list, one map per row. Each row's
 * feeTypeDesc, billScope, billAmtDesc and merName values go into a reused row. The list is read
 * directly on every call, so the count and the rows follow the activity's current data.
 */
package com.draritro.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * 一处房屋的账单列表：费用类型、账期、金额与商户。
 */
class PropertyAdapter extends BaseAdapter {
	final MyPropertyDetailsActivity activity;

	PropertyAdapter(MyPropertyDetailsActivity myPropertyDetailsActivity) {
		super();
		activity = myPropertyDetailsActivity;
	}

	public int getCount() {
		return activity.records.size();
	}

	public Object getItem(int position) {
		return activity.records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A null view means there is no row to reuse. Otherwise the old row is kept and every
			// field is overwritten.
			view = LayoutInflater.from(activity).inflate(R.layout.mypropertydetail_list_item, null);
		}
		// Bills are plain maps, so each value is cast to String and shown as stored. The raw
		// feeType is used only by the click listener.
		Map item = (Map) getItem(position);
		((TextView) view.findViewById(R.id.mypropertyitem_type)).setText((String) item.get("feeTypeDesc"));
		((TextView) view.findViewById(R.id.mypropertyitem_scope)).setText((String) item.get("billScope"));
		((TextView) view.findViewById(R.id.mypropertyitem_amount)).setText((String) item.get("billAmtDesc"));
		((TextView) view.findViewById(R.id.mypropertyitem_mer)).setText((String) item.get("merName"));
		return view;
	}
}
