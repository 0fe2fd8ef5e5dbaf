package com.draritro.util;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志输出，并记录打开的界面以便退出程序时逐个关闭。
 */
public class AppLogger {

	private static final String TAG = "draritro";
	private static AppLogger instance;
	private final List activities = new ArrayList();

	public static synchronized AppLogger getInstance() {
		if (instance == null) {
			instance = new AppLogger();
		}
		return instance;
	}

	public void log(String msg) {
		Log.d(TAG, msg);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 关闭记录的所有界面，进程本身不结束。
	 */
	public void exitApp() {
		for (int i = 0; i < activities.size(); i++) {
			((Activity) activities.get(i)).finish();
		}
		activities.clear();
	}
}
