/*
 * Opens the detail screen for a tapped account book row. The record's fields are copied into
 * intent extras under the keys that screen reads.
 */
package com.draritro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draritro.data.TransLogItem;

/**
 * 点击账本记录打开详情，带上详情界面读取的各项。
 */
class AccountBookItemClickListener implements AdapterView.OnItemClickListener {
	final AccountBookActivity activity;

	AccountBookItemClickListener(AccountBookActivity accountBookActivity) {
		super();
		activity = accountBookActivity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 头部行没有记录
		TransLogItem item = (TransLogItem) parent.getItemAtPosition(position);
		if (item == null) {
			return;
		}
		Intent intent = new Intent(activity, AccountBookDetailActivity.class);
		// Both display text and raw values are sent, for example transAmtDesc beside transAmt, and
		// transStatDesc beside transStat under "state".
		intent.putExtra("transAmtDesc", item.getTransAmtDesc());
		intent.putExtra("tradeDesc", item.getTradeDesc());
		intent.putExtra("acctDate", item.getAcctDate());
		intent.putExtra("acctDateDesc", item.getAcctDateDesc());
		intent.putExtra("transStatDesc", item.getTransStatDesc());
		intent.putExtra("ordId", item.getOrdId());
		intent.putExtra("sysSeqId", item.getSysSeqId());
		intent.putExtra("transType", item.getTransType());
		intent.putExtra("state", item.getTransStat());
		intent.putExtra("transAmt", item.getTransAmt());
		activity.startActivity(intent);
	}
}
