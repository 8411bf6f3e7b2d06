/*
 * GroupManagerImpl.createGroup queues this Runnable when member ids are given. It keeps the create
 * arguments so that IdsFetchCallback and GroupMembersCallback can read them through this task
 * later.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;

class CreateGroupTask implements Runnable {
	final GroupManagerImpl manager;
	final String[] userIds;
	final String groupName;
	final String groupDesc;
	final MobIMCallback callback;

	CreateGroupTask(GroupManagerImpl manager, String[] userIds, String groupName, String groupDesc,
			MobIMCallback callback) {
		this.manager = manager;
		this.userIds = userIds;
		this.groupName = groupName;
		this.groupDesc = groupDesc;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Starts the chain: the fetched ids go to IdsFetchCallback, which then sends the create
		// request.
		GroupCallbacks.fetchIds(userIds, new IdsFetchCallback(this));
	}

}
