/*
 * Receives a loaded product image and puts it in the detail screen's image view.
 */
package com.draritro.activity;

import android.graphics.drawable.Drawable;

import com.draritro.common.ImageCallback;

/**
 * 把取到的产品图片显示在更多详情界面。
 */
class ImageLoadCallback implements ImageCallback {
	final MyTreasureMoreDetailActivity activity;

	ImageLoadCallback(MyTreasureMoreDetailActivity myTreasureMoreDetailActivity) {
		super();
		activity = myTreasureMoreDetailActivity;
	}

	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// A null drawable leaves the current image unchanged. imageUrl is not checked, so
		// whichever result arrives is shown.
		if (imageDrawable != null) {
			activity.imageView.setImageDrawable(imageDrawable);
		}
	}
}
