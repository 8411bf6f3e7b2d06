/*
 * Second step of creating a group with members. The resolved ids arrive as a map, and their values
 * become the member array of the create request. GroupMembersCallback then finishes the request.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.biz.ImApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class IdsFetchCallback extends ApiCallback {
	final CreateGroupTask task;

	IdsFetchCallback(CreateGroupTask task) {
		this.task = task;
	}

	@Override
	protected void onSuccess(Object res) {
		// Only the map values are used as member ids. Keys are dropped, and order follows HashMap
		// iteration rather than the original userIds order.
		HashMap<String, String> maps = (HashMap<String, String>) res;
		List<String> usersId = new ArrayList<String>();
		for (Map.Entry<String, String> entry : maps.entrySet()) {
			usersId.add(entry.getValue());
		}
		// An empty map still sends an empty array, not null.
		ImApi.createGroup(task.groupName, task.groupDesc, null, usersId.toArray(new String[0]),
				new GroupMembersCallback(this));
	}

	@Override
	protected void onFailure(int httpCode, Throwable t) {
		super.onFailure(httpCode, t);
		// The HTTP code is replaced by the fixed code -3 with a fixed message.
		GroupCallbacks.callbackError(task.callback, -3, "get ids failed");
	}
}
