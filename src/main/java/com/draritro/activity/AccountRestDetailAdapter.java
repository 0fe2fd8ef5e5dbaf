/*
 * Shows the activity's records list of balance entries, one map per row. Each row's acctDate,
 * transDesc, transAmt and avlBal values go into a reused row. The list is read directly on every
 * call, so the count and the rows follow whatever the activity currently holds.
 */
package com.draritro.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * 余额明细列表：日期、说明、金额与余额。
 */
class AccountRestDetailAdapter extends BaseAdapter {
	final AccountRestDetailActivity activity;

	AccountRestDetailAdapter(AccountRestDetailActivity accountRestDetailActivity) {
		super();
		activity = accountRestDetailActivity;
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
			view = LayoutInflater.from(activity).inflate(R.layout.accountrestdetail_list_item, null);
		}
		// Entries are plain maps, so each value is cast to String and shown exactly as stored,
		// with no formatting.
		Map item = (Map) getItem(position);
		((TextView) view.findViewById(R.id.accountrestdetailitem_date)).setText((String) item.get("acctDate"));
		((TextView) view.findViewById(R.id.accountrestdetailitem_desc)).setText((String) item.get("transDesc"));
		((TextView) view.findViewById(R.id.accountrestdetailitem_amount)).setText((String) item.get("transAmt"));
		((TextView) view.findViewById(R.id.accountrestdetailitem_balance)).setText((String) item.get("avlBal"));
		return view;
	}
}
