/*
 * Chains two requests: the first result, cast to a String member id, is passed to
 * ImApi.transferGroup together with the original callback.
 */
package com.mob.imsdk.biz;

/**
 * 转移群主身份回调
 */
final class TransferOwnerCallback extends ApiCallback {

	final String groupId;
	final ApiCallback callback;

	TransferOwnerCallback(String groupId, ApiCallback callback) {
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object memberId) {
		ImApi.transferGroup(groupId, (String) memberId, callback);
	}

}
