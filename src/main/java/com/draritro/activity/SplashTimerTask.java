/*
 * Timer callback that runs off the main thread and only posts message 0 to the splash screen's
 * handler, which does the UI work.
 */
package com.draritro.activity;

import java.util.TimerTask;

/**
 * 欢迎界面的计时任务，到时通知 LaunchHandler。
 */
class SplashTimerTask extends TimerTask {
	/**
	 * The activity whose handler receives the timer's message.
	 */
	final LaunchActivity activity;

	SplashTimerTask(LaunchActivity launchActivity) {
		super();
		activity = launchActivity;
	}

	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
