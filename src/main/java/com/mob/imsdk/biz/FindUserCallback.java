/*
 * Receives a resolved user ID and passes it with the stored callback to ImApi.findUser.
 */
package com.mob.imsdk.biz;

/**
 * 查找用户回调
 */
final class FindUserCallback extends ApiCallback {

	final ApiCallback callback;

	FindUserCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object id) {
		ImApi.findUser((String) id, callback);
	}

}
