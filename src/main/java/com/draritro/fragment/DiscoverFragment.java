package com.draritro.fragment;

/** 发现页签 */
public class DiscoverFragment extends BaseFragment {

	private static DiscoverFragment instance;

	public static DiscoverFragment getInstance() {
		if (instance == null) {
			instance = new DiscoverFragment();
		}
		return instance;
	}
}
