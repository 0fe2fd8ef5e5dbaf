package com.draritro.fragment;

/** 我的页签 */
public class MineFragment extends BaseFragment {

	private static MineFragment instance;

	public static MineFragment getInstance() {
		if (instance == null) {
			instance = new MineFragment();
		}
		return instance;
	}
}
