/*
 * Message center with two tabs, each backed by its own WebView: the first tab's page loads in
 * onCreate and the second's on the first switch to it. switchTab recolours the two indicator lines
 * and swaps which WebView is visible, and the loaded flags decide whether switching loads a tab's
 * URL again. Both WebViews get the same no-cache, zoomable, JavaScript-enabled settings.
 */
package com.draritro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.draritro.common.net.config.AppConfig;

/**
 * @desc 消息中心
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	private WebView contentWebView;// 第一个tab的网页
	private WebView otherWebView;// 第二个tab的网页
	private ImageView backImage;// 返回
	private ImageView tab02Indicator;// tab2下面的滚动条
	private ImageView tab01Indicator;// tab1下面的滚动条
	private LinearLayout tab02Layout;// tab2
	private LinearLayout tab01Layout;// tab1
	ProgressBar loadProgress;// 正在加载条
	/**
	 * Neither flag is set in this class; while one is false, each switch to its tab loads its URL
	 * again.
	 */
	boolean contentLoaded, otherLoaded;// 两个tab是否已经加载过了

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentmessage);
		contentWebView = (WebView) findViewById(R.id.messagewebview01);
		otherWebView = (WebView) findViewById(R.id.messagewebview02);
		backImage = (ImageView) this.findViewById(R.id.imageViewBack);
		backImage.setVisibility(View.VISIBLE);
		tab02Indicator = (ImageView) findViewById(R.id.message_line02);
		tab01Indicator = (ImageView) findViewById(R.id.message_line01);
		tab02Layout = (LinearLayout) this.findViewById(R.id.message_tab02);
		tab01Layout = (LinearLayout) this.findViewById(R.id.message_tab01);
		loadProgress = (ProgressBar) findViewById(R.id.messagewebview_bar);
		loadContent(AppConfig.messageTab1Url);
		tab02Layout.setOnClickListener(this);
		tab01Layout.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	/**
	 * 
	 * @desc 切换Tab的方法，由onClick事件调用
	 */
	private void switchTab(int id) {
		// Any id other than message_tab02 selects the first tab; the active tab's line gets
		// bt_color and the other gets line_color.
		if (id == R.id.message_tab02) {
			tab01Indicator.setBackgroundColor(getResources().getColor(
					R.color.line_color));
			tab02Indicator.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			if (otherLoaded == false) {
				loadOther(AppConfig.messageTab2Url);
			}
			otherWebView.setVisibility(View.VISIBLE);
			// GONE rather than INVISIBLE means the hidden WebView takes no layout space.
			contentWebView.setVisibility(View.GONE);

		} else {
			if (contentLoaded == false) {
				loadContent(AppConfig.messageTab1Url);
			}
			tab02Indicator.setBackgroundColor(getResources().getColor(
					R.color.line_color));
			tab01Indicator.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			contentWebView.setVisibility(View.VISIBLE);
			otherWebView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载第一个tab的页面
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadContent(String url) {
		WebSettings webSettings = contentWebView.getSettings();
		/**
		 * 不使用缓存
		 */
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// 加载页面
		contentWebView.loadUrl(url);
		// With a WebViewClient set, links followed inside the page load in this WebView rather
		// than being handed to another app.
		contentWebView.setWebViewClient(new ContentWebViewClient(this));
	}

	/**
	 * 加载第二个tab的页面
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadOther(String url) {
		WebSettings webSettings = otherWebView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		otherWebView.loadUrl(url);
		otherWebView.setWebViewClient(new OtherWebViewClient(this));
	}

	// 按钮事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_tab02:// 切换到第二个tab
			switchTab(R.id.message_tab02);
			break;
		case R.id.message_tab01:
			switchTab(R.id.message_tab01);
			break;
		case R.id.imageViewBack:
			// Back only finishes this activity.
			MessageActivity.this.finish();
			break;
		}
	}

}
