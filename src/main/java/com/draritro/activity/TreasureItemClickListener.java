/*
 * Opens the product detail screen for a tapped product, passing its name, status and productSeq as
 * extras.
 */
package com.draritro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draritro.data.ProductInfo;

/**
 * 点击产品打开产品详情，带上名称、状态与产品号。
 */
class TreasureItemClickListener implements AdapterView.OnItemClickListener {
	final MyTreasureActivity activity;

	TreasureItemClickListener(MyTreasureActivity myTreasureActivity) {
		super();
		activity = myTreasureActivity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The product is read by position straight from the activity list rather than through the
		// parent, so list positions must equal list indexes.
		ProductInfo item = (ProductInfo) activity.products.get(position);
		Intent intent = new Intent(activity, MyTreasureDetailActivity.class);
		intent.putExtra("name", item.getName());
		intent.putExtra("state", item.getStatus());
		intent.putExtra("productSeq", item.getProductSeq());
		activity.startActivity(intent);
	}
}
