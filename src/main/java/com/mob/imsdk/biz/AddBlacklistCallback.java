/*
 * Second step of blacklisting by identifier: passes the resolved user ID and the stored callback
 * to ImApi.addBlacklist.
 */
package com.mob.imsdk.biz;

/**
 * 加入用户黑名单回调
 */
final class AddBlacklistCallback extends ApiCallback {

	final ApiCallback callback;

	AddBlacklistCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object id) {
		ImApi.addBlacklist((String) id, callback);
	}

}
