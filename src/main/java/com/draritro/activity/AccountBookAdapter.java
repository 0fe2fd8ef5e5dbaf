/*
 * Feeds the account book list from two lists held by the activity, pending records first and
 * completed ones after, and draws each record into a reused row. tabState and both lists are read
 * on every call, so changes appear only once the list asks the adapter again.
 */
package com.draritro.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.data.TransLogItem;

/**
 * 账本列表：“进行中”tab 只列 pendingList，其余列出全部已加载的记录（进行中的在前）。
 */
class AccountBookAdapter extends BaseAdapter {
	final AccountBookActivity activity;

	AccountBookAdapter(AccountBookActivity accountBookActivity) {
		super();
		activity = accountBookActivity;
	}

	public int getCount() {
		// Tab 1 hides completed records. Because getItem checks pending records first, positions 0
		// to pendingList.size()-1 still map correctly.
		if (activity.tabState == 1) {
			return activity.pendingList.size();
		}
		return activity.pendingList.size() + activity.completedList.size();
	}

	public Object getItem(int position) {
		// Positions past the pending records shift into completedList. With 3 pending records,
		// position 4 reads completedList index 1.
		int pending = activity.pendingList.size();
		return position < pending ? activity.pendingList.get(position)
				: activity.completedList.get(position - pending);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A row is inflated only when no old view is offered for reuse. All four texts are set
			// below, so a reused row never keeps old values.
			view = LayoutInflater.from(activity).inflate(R.layout.accountbook_list_item, null);
		}
		TransLogItem item = (TransLogItem) getItem(position);
		((TextView) view.findViewById(R.id.accountbookitem_type)).setText(item.getTradeDesc());
		((TextView) view.findViewById(R.id.accountbookitem_date)).setText(item.getAcctDateDesc());
		((TextView) view.findViewById(R.id.accountbookitem_amount)).setText(item.getTransAmtDesc());
		((TextView) view.findViewById(R.id.accountbookitem_state)).setText(item.getTransStatDesc());
		return view;
	}
}
