/*
 * Feeds the banner ViewPager with the prebuilt ImageViews in WalletFragment.bannerViews, paging by
 * the size of bannerItems, and gives each page a BannerClickListener for the advert at the same
 * index, so both lists must stay equal in length and order.
 */
package com.draritro.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draritro.entity.AdvertInfo;

class BannerPagerAdapter extends PagerAdapter {
	final WalletFragment fragment;

	BannerPagerAdapter(WalletFragment walletfragment) {
		super();
		fragment = walletfragment;
	}

	public int getCount() {
		return fragment.bannerItems.size();
	}

	public Object instantiateItem(ViewGroup viewgroup, int i) {

		ImageView imageview = (ImageView) fragment.bannerViews.get(i);
		viewgroup.addView(imageview);
		final AdvertInfo item = (AdvertInfo) fragment.bannerItems.get(i);
		imageview.setOnClickListener(new BannerClickListener(this, item));
		return imageview;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	public void startUpdate(View view) {
	}

	/**
	 * Pages are reused ImageView objects, so each must leave the pager here before instantiateItem
	 * can add it to a parent again.
	 */
	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) obj);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public Parcelable saveState() {
		return null;
	}

	public void finishUpdate(View view) {
	}
}
