/*
 * Timer step that advances currentPage modulo the banner count, so page 2 of 3 wraps to 0, then
 * posts message 20 for WalletHandler to show it.
 */
package com.draritro.fragment;

class BannerScrollTask implements Runnable {

	final WalletFragment fragment;

	BannerScrollTask(WalletFragment walletfragment) {
		fragment = walletfragment;
	}

	public void run() {
		synchronized (fragment.viewPager) {
			fragment.currentPage = (1 + fragment.currentPage)
					% fragment.bannerViews.size();
			fragment.handler.sendEmptyMessage(20);
		}
	}
}
