/*
 * Counts down on the new-phone code button, showing the whole seconds left and blocking clicks
 * until the timer ends.
 */
package com.draritro.activity;

import android.os.CountDownTimer;

/**
 * 新手机号验证码的倒数：计时中发送键显示剩余秒数且不可点，结束后恢复。
 */
class CodeCountDownTimer extends CountDownTimer {
	final ChangeCellPhoneActivity activity;

	CodeCountDownTimer(ChangeCellPhoneActivity changeCellPhoneActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = changeCellPhoneActivity;
	}

	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59500 ms left shows as 59.
		activity.sendNewCodeText.setText(millisUntilFinished / 1000 + "秒后重发");
		activity.sendNewCodeText.setClickable(false);
	}

	public void onFinish() {
		activity.sendNewCodeText.setText("重新发送");
		// Clicks come back only here. Cancelling a CountDownTimer skips onFinish, which leaves the
		// button as last set.
		activity.sendNewCodeText.setClickable(true);
	}
}
