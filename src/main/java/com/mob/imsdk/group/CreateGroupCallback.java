/*
 * Handles the reply for creating a group with no initial members. The reply map is parsed into an
 * IMGroup, which also stores the group info. A group conversation is then saved, and the group
 * goes to the caller's callback.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.biz.ApiCallback;

import java.util.HashMap;

class CreateGroupCallback extends ApiCallback {
	final GroupManagerImpl manager;
	final MobIMCallback callback;

	CreateGroupCallback(GroupManagerImpl manager, MobIMCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object data) {
		IMGroup group = GroupManagerImpl.parseGroup((HashMap<String, Object>) data);
		manager.saveConversation(group);
		GroupCallbacks.callbackSuccess(callback, group);
	}

	@Override
	protected void onFailure(int httpCode, Throwable t) {
		super.onFailure(httpCode, t);
		// A null throwable gives a null message, and the HTTP code passes through as the error
		// code.
		GroupCallbacks.callbackError(callback, httpCode, t == null ? null : t.getMessage());
	}

}
