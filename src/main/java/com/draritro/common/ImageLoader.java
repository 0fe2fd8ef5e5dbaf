package com.draritro.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * 在后台线程从地址取图片，在主线程交给回调；失败时交给回调 null。
 */
public class ImageLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void loadDrawable(final String imageUrl, final ImageCallback callback) {
		new Thread() {
			public void run() {
				Drawable drawable = null;
				try {
					InputStream in = new URL(imageUrl).openStream();
					drawable = Drawable.createFromStream(in, imageUrl);
					in.close();
				} catch (Exception e) {
					drawable = null;
				}
				final Drawable result = drawable;
				handler.post(new Runnable() {
					public void run() {
						callback.onImageLoaded(result, imageUrl);
					}
				});
			}
		}.start();
	}
}
