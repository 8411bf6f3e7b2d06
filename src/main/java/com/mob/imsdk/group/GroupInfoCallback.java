/*
 * Callback for getGroupInfo when isFromServer is false. The reply map is parsed, which also stores
 * the group info, and the IMGroup goes to the caller.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;

import java.util.HashMap;

class GroupInfoCallback extends ApiCallback {
	final GroupManagerImpl manager;
	final MobIMCallback callback;

	GroupInfoCallback(GroupManagerImpl manager, MobIMCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object data) {
		GroupCallbacks.callbackSuccess(
				callback,
				GroupManagerImpl.parseGroup((HashMap<String, Object>) data));
	}

	@Override
	protected void onFailure(int httpCode, Throwable t) {
		super.onFailure(httpCode, t);
		// Failures forward the HTTP code and the throwable's message, or null when there is no
		// throwable.
		GroupCallbacks.callbackError(callback, httpCode, t == null ? null : t.getMessage());
	}

}
