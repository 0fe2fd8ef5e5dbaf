/*
 * Runs on the splash timer's message. It starts the login screen and finishes the splash screen,
 * so pressing back does not return to it.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 欢迎界面计时结束后打开登录界面；版本检查要求升级时把应答作为 "updateInfo" 带过去。
 */
class LaunchHandler extends Handler {
	final LaunchActivity activity;

	LaunchHandler(LaunchActivity launchActivity) {
		super();
		activity = launchActivity;
	}

	public void handleMessage(Message msg) {
		// The message contents are ignored, so any message triggers the switch.
		activity.intent = new Intent(activity, LoginActivity.class);
		// The whole response map is passed only when isNeedUpdate is exactly "Y". A null result or
		// any other value starts login without update info.
		if (LaunchActivity.transResult != null
				&& "Y".equals(LaunchActivity.transResult.get("isNeedUpdate"))) {
			activity.intent.putExtra("updateInfo", LaunchActivity.transResult);
		}
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
