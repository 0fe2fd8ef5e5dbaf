/*
 * Background countdown for the original phone code button. Each second it posts what 1 with the
 * seconds left, and at the end it posts what 2.
 */
package com.draritro.activity;

import android.os.AsyncTask;

/**
 * 原手机号验证码发出后的60秒倒数，每秒通过 MessageHandler 更新发送键，结束或取消时恢复。
 */
class SendCodeTask extends AsyncTask {
	final ChangeCellPhoneActivity activity;

	SendCodeTask(ChangeCellPhoneActivity changeCellPhoneActivity) {
		super();
		activity = changeCellPhoneActivity;
	}

	protected Object doInBackground(Object... params) {
		try {
			// Counts from 60 down to 1, so the button shows 60 through 1 before it resets. A
			// cancel is noticed at the next loop check.
			for (int i = 60; i > 0 && !isCancelled(); i--) {
				activity.sendMessage(1, i + "");
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			// 取消时恢复发送键
		}
		// Sent after the loop whether it finished, was cancelled or was interrupted, so the button
		// always comes back.
		activity.sendMessage(2, "");
		return null;
	}
}
