/*
 * Shows a static detail page from activity_about_detail and closes itself when the back image is
 * tapped.
 */
package com.draritro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 关于本应用详情
 * 
 */
public class AboutDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**返回按钮*/
	private ImageView aboutImageViewBack;

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.aboutImageViewBack:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_detail);
		
		//返回按钮
		aboutImageViewBack = (ImageView) findViewById(R.id.aboutImageViewBack);
		aboutImageViewBack.setOnClickListener(this);
	}
}
