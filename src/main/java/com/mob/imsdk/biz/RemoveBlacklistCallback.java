/*
 * Receives a resolved user ID and passes it with the stored callback to ImApi.removeBlacklist,
 * completing removal by identifier.
 */
package com.mob.imsdk.biz;

/**
 * 从用户黑名单中移除回调
 */
final class RemoveBlacklistCallback extends ApiCallback {

	final ApiCallback callback;

	RemoveBlacklistCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object id) {
		ImApi.removeBlacklist((String) id, callback);
	}

}
