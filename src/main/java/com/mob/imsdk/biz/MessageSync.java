/*
 * Holds the highest server message time seen so far. The volatile field gives lock-free reads,
 * while synchronized updates ensure the value can only rise.
 */
package com.mob.imsdk.biz;

/**
 * 最近一次收到消息的服务器时间，连接认证时带给服务器
 */
public class MessageSync {

	private static volatile long lastSyncTime;

	public static long getLastSyncTime() {
		return lastSyncTime;
	}

	/**记录收到的消息时间（只会变大）*/
	public static synchronized void updateSyncTime(long time) {
		if (time > lastSyncTime) {
			lastSyncTime = time;
		}
	}

}
