/*
 * Shows the bank name from the starting intent with a fixed single-payment limit text, then either
 * closes or passes the same four extras on to ReleaseBoundActivity.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @desc 银行卡限额解析
 * @filename LimitsExplainActivity.java
 */
public class LimitsExplainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImage;
	private TextView cardInfoText;
	private TextView explainText;
	private Button releaseButton;
	private Button cancelButton;
	Intent intent;
	
	/**
	 * The four extras are read once in onCreate and held so onClick can forward them unchanged;
	 * each is null when the starting intent lacks it.
	 */
	String bankId;
	String bankName;
	String userName;
	String payId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limits_explain);

		backImage = (ImageView) findViewById(R.id.limitsExplainImageViewBack);
		cardInfoText = (TextView) findViewById(R.id.limitsExplainTextViewCardInfo);
		explainText = (TextView) findViewById(R.id.limitsExplainTextViewExplain);
		releaseButton = (Button) findViewById(R.id.limitsExplainButtonRelease);
		cancelButton = (Button) findViewById(R.id.limitsExplainButtonCancle);
		
		intent = getIntent();
		bankId = intent.getStringExtra("bankId");
		bankName = intent.getStringExtra("bankName");
		userName = intent.getStringExtra("userName");
		payId = intent.getStringExtra("payId");
		
		cardInfoText.setText(bankName);
		explainText.setText("单笔50,000元");
		
		backImage.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.limitsExplainButtonCancle:
			// Cancel and the back image both only finish this screen.
			this.finish();
			break;
		case R.id.limitsExplainImageViewBack:
			this.finish();
			break;
		case R.id.limitsExplainButtonRelease:
			// This local intent shadows the field; this screen is not finished, so returning from
			// ReleaseBoundActivity comes back here.
			Intent intent = new Intent(this,ReleaseBoundActivity.class);
			intent.putExtra("bankId", bankId);
			intent.putExtra("bankName",bankName);
			intent.putExtra("userName", userName);
			intent.putExtra("payId",payId);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
