/*
 * Closes the result screen when its OK button is pressed.
 */
package com.draritro.activity;

import android.view.View;

/**
 * 结果页的确定键：关闭结果页。
 */
class ResultOkListener implements View.OnClickListener {
	final AccountEncashResultActivity activity;

	ResultOkListener(AccountEncashResultActivity accountEncashResultActivity) {
		super();
		activity = accountEncashResultActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
