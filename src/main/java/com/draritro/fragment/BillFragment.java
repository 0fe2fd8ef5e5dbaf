package com.draritro.fragment;

/** 账单页签 */
public class BillFragment extends BaseFragment {

	private static BillFragment instance;

	public static BillFragment getInstance() {
		if (instance == null) {
			instance = new BillFragment();
		}
		return instance;
	}
}
