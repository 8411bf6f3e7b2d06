/*
 * Final step of the create-with-members chain. It parses the create reply, stores the group and
 * its conversation, and reports to the original caller, reached through parent.task.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.biz.ApiCallback;

import java.util.HashMap;

class GroupMembersCallback extends ApiCallback {
	final IdsFetchCallback parent;

	GroupMembersCallback(IdsFetchCallback parent) {
		this.parent = parent;
	}

	@Override
	protected void onSuccess(Object data) {
		IMGroup group = GroupManagerImpl.parseGroup((HashMap<String, Object>) data);
		parent.task.manager.saveConversation(group);
		GroupCallbacks.callbackSuccess(parent.task.callback, group);
	}

	@Override
	protected void onFailure(int httpCode, Throwable t) {
		super.onFailure(httpCode, t);
		// The error goes to the callback held by the CreateGroupTask, with the HTTP code and
		// message.
		GroupCallbacks.callbackError(parent.task.callback, httpCode, t == null ? null : t.getMessage());
	}
}
