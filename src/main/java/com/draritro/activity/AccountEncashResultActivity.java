/*
 * Shows the outcome of a withdrawal or transfer: the apply and arrival times come from the intent
 * extras, and the from_transferpay flag switches the titles to the transfer wording. The activity
 * is registered with AppLogger before its layout is set, and ResultOkListener handles the OK
 * button.
 */
package com.draritro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.draritro.util.AppLogger;

/**
 * 提现结果页面
 *
 */
public class AccountEncashResultActivity extends BaseActivity {

	private TextView	time01TextView, time02TextView;
	private TextView	okButton, titleTextView, time01TitleTextView;

	private void initViews() {
		okButton = (TextView) findViewById(R.id.accountencashresult_okbt);
		time01TextView = (TextView) findViewById(R.id.accountencash_time01);
		time02TextView = (TextView) findViewById(R.id.accountencash_time02);
		time02TextView.setText(getIntent().getStringExtra("arriveTime"));
		time01TextView.setText(getIntent().getStringExtra("applyTime"));
		titleTextView = (TextView) findViewById(R.id.accountencashresult_title);
		time01TitleTextView = (TextView) findViewById(R.id.accountencash_time01title);
		// The flag defaults to false, so the layout's own titles stay unless the caller sets it.
		if (getIntent().getBooleanExtra("from_transferpay", false)) {
			titleTextView.setText("转账结果");
			time01TitleTextView.setText("付款成功，已提交银行处理");
		}
		okButton.setOnClickListener(new ResultOkListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.getInstance().addActivity(this);
		setContentView(R.layout.activity_accountencashresult);
		initViews();
	}
}
