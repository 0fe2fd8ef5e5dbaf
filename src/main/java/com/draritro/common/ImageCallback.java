package com.draritro.common;

import android.graphics.drawable.Drawable;

/**
 * 图片加载完成的回调；加载失败时 imageDrawable 为 null。
 */
public interface ImageCallback {
	void onImageLoaded(Drawable imageDrawable, String imageUrl);
}
