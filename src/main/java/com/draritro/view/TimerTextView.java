package com.draritro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本：setTimes 给出剩余的天、时、分、秒，run 每秒减一秒并显示，到零时显示“已结束”。
 * 状态为 C（已结束）或未设时间时 run 不改动文本。
 */
public class TimerTextView extends TextView implements Runnable {

	private long days, hours, minutes, seconds;
	private boolean counting;
	private String state;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTimes(long days, long hours, long minutes, long seconds) {
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		counting = true;
	}

	public void run() {
		removeCallbacks(this);
		if (!counting || "C".equals(state)) {
			return;
		}
		if (days + hours + minutes + seconds == 0) {
			counting = false;
			setText("已结束");
			return;
		}
		setText(days + "天" + hours + "时" + minutes + "分" + seconds + "秒");
		if (--seconds < 0) {
			seconds = 59;
			if (--minutes < 0) {
				minutes = 59;
				if (--hours < 0) {
					hours = 23;
					days--;
				}
			}
		}
		postDelayed(this, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(this);
	}
}
