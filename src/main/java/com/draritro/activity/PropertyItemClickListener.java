/*
 * Opens the payment screen for a tapped bill, passing that bill's feeType, and waits for a result.
 */
package com.draritro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 点击账单打开缴费界面（等待其结果），带上该行的 feeType。
 */
class PropertyItemClickListener implements AdapterView.OnItemClickListener {
	final MyPropertyDetailsActivity activity;

	PropertyItemClickListener(MyPropertyDetailsActivity myPropertyDetailsActivity) {
		super();
		activity = myPropertyDetailsActivity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 头部行没有账单
		Map bill = (Map) parent.getItemAtPosition(position);
		if (bill == null) {
			return;
		}
		Intent intent = new Intent(activity, PropertyListActivity.class);
		intent.putExtra("feeType", (String) bill.get("feeType"));
		// Request code 0 is what the details screen receives back in onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
