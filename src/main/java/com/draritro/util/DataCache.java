package com.draritro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称保存的本地数据（SharedPreferences）。
 */
public class DataCache {

	private final SharedPreferences prefs;

	public DataCache(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
