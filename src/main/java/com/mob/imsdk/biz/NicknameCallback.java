package com.mob.imsdk.biz;

/**
 * 转移群主身份回调
 */
final class NicknameCallback extends ApiCallback {

	final String groupId;
	final ApiCallback callback;

	NicknameCallback(String groupId, ApiCallback callback) {
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object s) {
		ImApi.transferGroup(groupId, (String) s, callback);
	}

}
