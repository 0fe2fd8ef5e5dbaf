/*
 * Carries work from the banner timer thread to the thread that created it: message 20 moves
 * viewPager to currentPage and message 0 shows msg.obj as a toast. Messages are dropped once the
 * weak reference yields null.
 */
package com.draritro.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
class WalletHandler extends Handler {
	final WalletFragment fragment;
	private WeakReference fragmentRef;

	public WalletHandler(WalletFragment walletfragment, WalletFragment referent) {
		super();
		fragment = walletfragment;
		fragmentRef = new WeakReference(referent);
	}

	public void handleMessage(Message msg) {
		WalletFragment f = (WalletFragment) fragmentRef.get();
		if (f == null)
			return;
		switch (msg.what) {
		case 0:
			fragment.showToast(fragment.context, String.valueOf(msg.obj), 2000);
			break;
		case 20:
			fragment.viewPager.setCurrentItem(fragment.currentPage);
			break;
		}
	}
}
