package com.draritro.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * 设备屏幕信息。
 */
public class DeviceInfo {

	/**
	 * 返回屏幕宽高（像素），键为 "screenWidth" 与 "screenHeight"，值为 Integer。
	 */
	public static HashMap getScreenInfo(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		HashMap map = new HashMap();
		map.put("screenWidth", Integer.valueOf(metrics.widthPixels));
		map.put("screenHeight", Integer.valueOf(metrics.heightPixels));
		return map;
	}
}
