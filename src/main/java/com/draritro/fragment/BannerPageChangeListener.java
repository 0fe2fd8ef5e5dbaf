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
	 * Stores the page so the timer carries on from it, highlights the dot at i and dims the rest.
	 * With a single page, its dot is hidden.
	 */
	public void onPageSelected(int i) {
		fragment.currentPage = i;
		currentPosition = i;
		for (int temp = 0; temp < fragment.indicatorViews.size(); temp++) {
			if (fragment.indicatorViews.size() == 1) {
				((View) fragment.indicatorViews.get(i)).setVisibility(View.GONE);
			} else {
				if (temp == i) {
					((View) fragment.indicatorViews.get(i))
							.setBackgroundResource(R.drawable.icon_circle_focus_on);
				} else {
					((View) fragment.indicatorViews.get(temp))
							.setBackgroundResource(R.drawable.icon_circle_focus_off);
				}
			}
		}
	}

	public void onPageScrolled(int i, float f, int j) {
	}



	public void onPageScrollStateChanged(int i) {
	}
}
