package com.draritro.view;

import android.widget.AbsListView;

/**
 * RefreshListView 的监听：滚动状态、滚动位置与下拉刷新。
 */
public interface OnRefreshListener {

	/** 滚动状态改变；lastVisible 为最后一个可见行的位置 */
	void onScrollStateChanged(AbsListView view, int scrollState, int lastVisible);

	/** 列表滚动；headerCount 为头部行数 */
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int headerCount);

	/** 下拉刷新 */
	void onRefresh(int id);
}
