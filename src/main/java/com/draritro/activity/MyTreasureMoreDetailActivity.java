/*
 * Shows a product's image from the URL in the "productImageUrl" extra, which the treasure detail
 * screen puts there. onCreate binds the back button, which finishes the activity, and hands the
 * URL to a new ImageLoader.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.draritro.common.ImageLoader;

public class MyTreasureMoreDetailActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	ImageView imageView;
	private Intent intent;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_treasure_more_detail);

		intent = getIntent();
		imageUrl = intent.getStringExtra("productImageUrl");

		backButton = (ImageView) findViewById(R.id.myTreasureDetailImageViewBack);
		imageView = (ImageView) findViewById(R.id.myTreasureDetailImageView);
		backButton.setOnClickListener(this);
		ImageLoader loader = new ImageLoader();
		// The result goes to an ImageLoadCallback bound to this activity, not back to onCreate.
		loader.loadDrawable(imageUrl, new ImageLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myTreasureDetailImageViewBack:
			finish();
			break;

		default:
			break;
		}
	}
}
