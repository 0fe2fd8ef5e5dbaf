/*
 * Takes the result of one commodity icon load and puts it into the row's ImageView, or a small
 * placeholder drawable when the load returns null. This only happens if the view's tag still
 * equals the loaded URL.
 */
package com.draritro.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.draritro.activity.R;
import com.draritro.common.ImageCallback;

class CommodityIconCallback implements ImageCallback {

	private final ImageView icon;
	final CommodityAdapter adapter;

	CommodityIconCallback(CommodityAdapter adapter,ImageView icon) {
		this.adapter = adapter;
		this.icon = icon;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// Only apply the image if the view still shows this URL
		if (icon != null && icon.getTag().equals(imageUrl)) {
			if (imageDrawable != null) {
				icon.setImageDrawable(imageDrawable);
			} else {
				icon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.img_load_small));
			}
		}
	}
}
