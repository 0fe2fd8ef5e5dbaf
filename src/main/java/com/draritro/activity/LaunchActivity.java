/*
 * Shows the launch layout, schedules SplashTimerTask to run once after a 3000 ms delay on a Timer,
 * and meanwhile sends a signed version query whose successful reply is kept in the static
 * transResult.
 */
package com.draritro.activity;

import android.content.Intent;
import android.os.Bundle;

import com.draritro.common.net.config.AppConfig;
import com.draritro.util.AppLogger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 欢迎界面
 */
public class LaunchActivity extends BaseActivity {

	LaunchHandler handler;
	public Intent intent;
	TimerTask splashTask = new SplashTimerTask(this);
	static HashMap transResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.getInstance().addActivity(this);
		handler = new LaunchHandler(this);
		setContentView(R.layout.activity_launch);
		Timer timer = new Timer();
		timer.schedule(splashTask, 3000);
		
		queryVersion();
	}
	
	/**
	 * 检查更新
	 **/
	private void queryVersion(){
		String[][] params = { { "merId", AppConfig.merId }, { "appPlatform", "01" },
				{ "appVersion", getAppVersion() }, { "chkValue", null } };
		// chkValue is the upper-cased digest of merId, appPlatform and appVersion joined with
		// signKey; the last row is filled only after the array exists because it needs the other
		// three values.
		params[params.length - 1][1] = digest(params[0][1] + params[1][1]
				+ params[2][1] + AppConfig.signKey).toUpperCase();
		
		String req = buildParams(params);
		sendRequest("queryVersion", AppConfig.serverUrl,
				req, "post", null,
				55, 20000);
	}
	
	@Override
	public void onResponse(HashMap rmsg, int requestCode) {
		super.onResponse(rmsg, requestCode);
		if ("S".equals(rmsg.get("transStat"))) {
			// Only a reply with transStat "S" is kept, so the field stays null until such a reply
			// arrives, and a failed reply leaves any earlier value in place.
			transResult = rmsg;
		}
	}
}
