/*
 * Implements the group API by checking arguments and then handing each request to ImApi with a
 * per-operation ApiCallback subclass, which reports back through GroupCallbacks. Creating with
 * members, inviting and removing first go through a Runnable on ThreadManager. The other calls
 * start the request on the caller's thread. Replies become IMGroup objects through
 * parseGroupAndSave, which also stores them in IMDataStore when reached through parseGroup.
 */
package com.mob.imsdk.group;

import android.text.TextUtils;

import com.mob.imsdk.IGroupManager;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMUser;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.thread.ThreadManager;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupManagerImpl implements IGroupManager {
	/**
	 * 为该组创建会话并交给 IMDataStore
	 */
	void saveConversation(IMGroup group) {
		// The group id becomes the conversation id, so a group without one is skipped. A missing
		// id from parseGroupAndSave arrives as the text "null" and passes this check.
		if (group == null || TextUtils.isEmpty(group.getId())) {
			return;
		}
		IMConversation conv = new IMConversation();
		conv.setType(IMConversation.TYPE_GROUP);
		conv.setGroupInfo(group);
		conv.setCreateTime(group.getCreateTime());
		conv.setId(group.getId());
		IMDataStore.saveConversation(conv);
	}

	@Override
	public void createGroup(String groupName, String groupDesc, String[] userIds, MobIMCallback<IMGroup> callback) {
		// With no members there is nothing to resolve, so the create request goes out directly
		// with null members. Otherwise CreateGroupTask first resolves the ids on a ThreadManager
		// thread.
		if (userIds == null || userIds.length < 1) {
			ImApi.createGroup(groupName, groupDesc, null, null,
					new CreateGroupCallback(this, callback));
		} else {
			ThreadManager.execute(new CreateGroupTask(this, userIds, groupName, groupDesc, callback));
		}
	}

	@Override
	public void inviteUserIntoGroup(String groupId, String[] userIds, MobIMCallback<Void> callback) {
		// An empty group id or no users counts as nothing to do: success is reported with null and
		// the server is not contacted. removeUserFromGroup, exitGroup, updateGroupInfo and
		// updateUserNickname follow the same rule on their own arguments.
		if (TextUtils.isEmpty(groupId) || userIds == null || userIds.length < 1) {
			GroupCallbacks.callbackSuccess(callback, null);
			return;
		}
		ThreadManager.execute(new InviteUsersTask(this, userIds, groupId, callback));
	}

	@Override
	public void removeUserFromGroup(String groupId, String[] userIds, MobIMCallback<Void> callback) {
		if (TextUtils.isEmpty(groupId) || userIds == null || userIds.length < 1) {
			GroupCallbacks.callbackSuccess(callback, null);
			return;
		}
		ThreadManager.execute(new RemoveUsersTask(this, userIds, groupId, callback));
	}

	@Override
	public void transferGroup(String groupId, String newOwnerId, MobIMCallback<Void> callback) {
		// Only a null owner is rejected here; an empty newOwnerId string still goes to the server.
		if (TextUtils.isEmpty(groupId) || newOwnerId == null) {
			GroupCallbacks.callbackSuccess(callback, null);
			return;
		}
		ImApi.transferGroup(groupId, newOwnerId, new TransferGroupCallback(this, groupId, newOwnerId, callback));
	}

	@Override
	public void exitGroup(String groupId, MobIMCallback<Void> callback) {
		if (TextUtils.isEmpty(groupId)) {
			GroupCallbacks.callbackSuccess(callback, null);
			return;
		}
		ImApi.leaveGroup(groupId, new ExitGroupCallback(this, groupId, callback));
	}

	@Override
	public void updateGroupInfo(String groupId, String groupName, String desc, String notice,
			MobIMCallback<Void> callback) {
		if (TextUtils.isEmpty(groupId)) {
			GroupCallbacks.callbackSuccess(callback, null);
			return;
		}
		ImApi.updateGroup(groupId, groupName, desc, notice,
				new UpdateGroupInfoCallback(this, groupId, groupName, desc, notice, callback));
	}

	@Override
	public void updateUserNickname(String groupId, String nickname, MobIMCallback<Void> callback) {
		if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(nickname)) {
			GroupCallbacks.callbackSuccess(callback, null);
			return;
		}
		// The second argument is passed as null. The callback keeps groupId and nickname for use
		// after the reply.
		ImApi.setMemberNickname(groupId, null, nickname,
				new UpdateNicknameCallback(this, callback, groupId, nickname));
	}

	@Override
	public void getGroupList(MobIMCallback<List<IMGroup>> callback) {
		// No arguments to check, so the request is always sent.
		ImApi.getUserGroups(new GroupListCallback(this, callback));
	}

	@Override
	public void getGroupInfo(String groupId, boolean isFromServer, MobIMCallback<IMGroup> callback) {
		if (TextUtils.isEmpty(groupId)) {
			// A missing id here is reported as error -2 instead of success, because this callback
			// expects an IMGroup.
			GroupCallbacks.callbackError(callback, -2, "groupId is null");
			return;
		}
		// isFromServer picks both the number passed to ImApi.getGroup (3 or 1) and the callback
		// class. Both callbacks parse and store the reply in the same way.
		if (isFromServer) {
			ImApi.getGroup(groupId, 3, new GetGroupCallback(this, callback));
		} else {
			ImApi.getGroup(groupId, 1, new GroupInfoCallback(this, callback));
		}
	}

	@Override
	public void findGroup(String sId, MobIMCallback<IMGroup> callback) {
		// sId is passed on without an empty check, unlike joinGroup.
		ImApi.findGroup(sId, new FindGroupCallback(this, callback));
	}

	@Override
	public void joinGroup(String sGId, MobIMCallback<IMGroup> callback) {
		if (TextUtils.isEmpty(sGId)) {
			GroupCallbacks.callbackError(callback, -2,"groupId is null");
			return;
		}
		ImApi.enterGroup(sGId,new JoinGroupCallback(this,callback));
	}

	/**
	 * 解析数据
	 */
	public static IMGroup parseGroup(HashMap<String, Object> hashMap) {
		return parseGroupAndSave(hashMap, true);
	}

	/**
	 * 解析组信息，isSave 决定是否交给 IMDataStore 保存
	 */
	public static IMGroup parseGroupAndSave(HashMap<String, Object> data, boolean isSave) {
		// Returns null only for null input. Otherwise a group is built from the keys id, name,
		// desc, notice, memberSize, createAt, owner and list.
		IMGroup group = null;
		if (data != null) {
			group = new IMGroup();
			// String.valueOf also accepts numeric ids: for example, 1024 becomes "1024". A missing
			// id becomes the string "null", not null.
			group.setId(String.valueOf(data.get("id")));
			group.setName((String) data.get("name"));
			group.setDesc((String) data.get("desc"));
			group.setNotice((String) data.get("notice"));
			group.setMemberSize(ResHelper.forceCast(data.get("memberSize"), 0));
			// 0 and the current time are the fallbacks handed to ResHelper.forceCast for
			// memberSize and createAt.
			group.setCreateTime(ResHelper.forceCast(data.get("createAt"), System.currentTimeMillis()));
			IMUser owner = GroupCallbacks.parseUser((HashMap<String, Object>) data.get("owner"));
			// A reply without an owner map leaves ownerId and ownerInfo unset.
			if (owner != null) {
				group.setOwnerId(owner.getId());
				group.setOwnerInfo(owner);
			}
			List<HashMap<String, Object>> members = (List<HashMap<String, Object>>) data.get("list");
			// An absent or empty list leaves the member list unset. Otherwise members keep the
			// reply's order, and each parsed entry is added without a null check.
			if (members != null && !members.isEmpty()) {
				ArrayList<IMUser> users = new ArrayList<IMUser>();
				IMUser user;
				for (HashMap<String, Object> hashMap : members) {
					user = GroupCallbacks.parseUser(hashMap);
					users.add(user);
				}
				group.setMemberList(users);
			}
			// parseGroup always passes true, so every callback that parses through it also stores
			// the group info.
			if (isSave) {
				IMDataStore.saveGroupInfo(group);
			}
		}
		return group;
	}

}
