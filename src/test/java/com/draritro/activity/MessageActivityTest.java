/*
 * Checks the two-tab message screen and the plain web view screen with Robolectric's shadow
 * WebView, which only records the last URL loaded. The tab URLs are static AppConfig fields set
 * before the screen is built, since the screen loads them from there. No stub server runs here,
 * because nothing is fetched.
 */
package com.draritro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import com.draritro.common.net.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/**
	 * Assumes the indicator background is a ColorDrawable; any other drawable throws
	 * ClassCastException.
	 */
	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void tabsLoadTheirPagesOnceAndTheIndicatorFollows() {
		AppConfig.messageTab1Url = "http://127.0.0.1:1/page/notice.html";
		AppConfig.messageTab2Url = "http://127.0.0.1:1/page/activity.html";
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		WebView content = activity.findViewById(R.id.messagewebview01);
		ShadowWebView other = shadowOf((WebView) activity.findViewById(R.id.messagewebview02));
		assertEquals(AppConfig.messageTab1Url, shadowOf(content).getLastLoadedUrl());
		// Only the first tab loads at start; the second web view has loaded nothing until its tab
		// is picked.
		assertEquals(null, other.getLastLoadedUrl());

		// Calling the client's onPageFinished by hand stands in for the page finishing, after
		// which the progress bar is hidden.
		shadowOf(content).getWebViewClient().onPageFinished(content, AppConfig.messageTab1Url);
		assertEquals(View.GONE, activity.findViewById(R.id.messagewebview_bar).getVisibility());

		activity.findViewById(R.id.message_tab02).performClick();
		assertEquals(AppConfig.messageTab2Url, other.getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.messagewebview02).getVisibility());
		assertEquals(View.GONE, content.getVisibility());
		// The selected colour comes from resources, so the check follows any change to bt_color.
		int on = activity.getResources().getColor(R.color.bt_color);
		assertEquals(on, color(activity.findViewById(R.id.message_line02)));
		// Marks the second page finished as well, so both tabs count as loaded before the
		// switching below.
		other.getWebViewClient().onPageFinished(null, AppConfig.messageTab2Url);

		// back on the first tab nothing is loaded again; nor on the second
		content.loadUrl("about:blank");
		((WebView) activity.findViewById(R.id.messagewebview02)).loadUrl("about:blank");
		activity.findViewById(R.id.message_tab01).performClick();
		activity.findViewById(R.id.message_tab02).performClick();
		// A reload on either tab switch would replace about:blank with that tab's URL.
		assertEquals("about:blank", shadowOf(content).getLastLoadedUrl());
		assertEquals("about:blank", other.getLastLoadedUrl());
		// After switching to tab one and back, the indicator again shows the selected colour under
		// tab two.
		assertEquals(on, color(activity.findViewById(R.id.message_line02)));

		activity.findViewById(R.id.imageViewBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webviewShowsItsUrl() {
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page/ad1.html");
		WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
		assertEquals("http://127.0.0.1:1/page/ad1.html",
				shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
