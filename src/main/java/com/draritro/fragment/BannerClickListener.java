/*
 * Opens an advert's click URL in WebviewActivity when its banner page is tapped, using the context
 * and startActivity of the adapter's WalletFragment.
 */
package com.draritro.fragment;

import android.content.Intent;
import android.view.View;

import com.draritro.activity.WebviewActivity;
import com.draritro.entity.AdvertInfo;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	private final AdvertInfo item;

	BannerClickListener(BannerPagerAdapter bannerpageradapter, AdvertInfo advertinfo) {
		
		super();
		adapter = bannerpageradapter;
		item = advertinfo;
	}

	public void onClick(View view) {
		// Only URLs beginning with "http", which includes "https", open a page; a null or any
		// other value is ignored.
		if (item != null && item.getClickUrl() != null
				&& item.getClickUrl().startsWith("http")) {
			Intent intent = new Intent();

			intent.setClass(adapter.fragment.context, WebviewActivity.class);
			intent.putExtra("url", item.getClickUrl());
			
			adapter.fragment.startActivity(intent);
		}
	}
}
