/*
 * Singleton that passes thrown errors to the IM debug log.
 */
package com.mob.imsdk.biz;

/**
 * 记录回调中抛出的错误
 */
public class IMLog {

	private static final IMLog instance = new IMLog();

	public static IMLog getInstance() {
		return instance;
	}

	public void logError(Throwable t) {
		ImLogger.getInstance().d(t);
	}

}
