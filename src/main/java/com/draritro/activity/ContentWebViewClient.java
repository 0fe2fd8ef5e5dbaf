/*
 * Marks the first message tab's page as loaded when its WebView reports it finished. It also hides
 * the progress bar that OtherWebViewClient uses too.
 */
package com.draritro.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 消息中心第一个tab：页面加载完成后隐藏进度条并记下已加载。
 */
class ContentWebViewClient extends WebViewClient {
	final MessageActivity activity;

	ContentWebViewClient(MessageActivity messageActivity) {
		super();
		activity = messageActivity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.contentLoaded = true;
		// Both steps are harmless to repeat if the page reports finishing more than once.
		activity.loadProgress.setVisibility(View.GONE);
	}
}
