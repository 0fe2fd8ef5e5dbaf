package com.draritro.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.draritro.activity.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final WalletFragment fragment;
	private int currentPosition;

	BannerPageChangeListener(WalletFragment walletfragment) {
		super();
		fragment = walletfragment;
		currentPosition = 0;
	}

	/**
	 * Stores the page so the timer carries on from it, highlights its dot and dims the rest.
	 * With a single page, its dot is hidden.
	 */
	public void onPageSelected(int position) {
		fragment.currentPage = position;
		currentPosition = position;
		for (int i = 0; i < fragment.indicatorViews.size(); i++) {
			if (fragment.indicatorViews.size() == 1) {
				((View) fragment.indicatorViews.get(position)).setVisibility(View.GONE);
			} else {
				if (i == position) {
					((View) fragment.indicatorViews.get(position))
							.setBackgroundResource(R.drawable.icon_circle_focus_on);
				} else {
					((View) fragment.indicatorViews.get(i))
							.setBackgroundResource(R.drawable.icon_circle_focus_off);
				}
			}
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}



	public void onPageScrollStateChanged(int state) {
	}
}
