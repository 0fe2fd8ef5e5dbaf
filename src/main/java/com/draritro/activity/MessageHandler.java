/*
 * Drives the original-phone code button from messages. Message what 1 carries the seconds left as
 * obj and blocks clicks, and what 2 restores the button.
 */
package com.draritro.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 原手机号验证码的发送键：消息 1 显示剩余秒数并暂停点击，消息 2 恢复。
 */
class MessageHandler extends Handler {
	final ChangeCellPhoneActivity activity;

	MessageHandler(ChangeCellPhoneActivity changeCellPhoneActivity) {
		super();
		activity = changeCellPhoneActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// obj is a string such as "42", shown as "42秒后重发".
			activity.sendOriginalCodeText.setText(msg.obj + "秒后重发");
			activity.sendOriginalCodeText.setClickable(false);
			break;
		case 2:
			activity.sendOriginalCodeText.setText("重新发送");
			activity.sendOriginalCodeText.setClickable(true);
			// Any other what value is ignored.
			break;
		}
	}
}
