/*
 * Singleton that writes debug-level logcat lines under one tag. String.valueOf makes a null
 * message print as "null".
 */
package com.mob.imsdk.biz;

import android.util.Log;

/**
 * IM 调试日志
 */
public class ImLogger {

	private static final String TAG = "MobIM";
	private static final ImLogger instance = new ImLogger();

	public static ImLogger getInstance() {
		return instance;
	}

	public void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public void d(Throwable t) {
		Log.d(TAG, String.valueOf(t), t);
	}

}
