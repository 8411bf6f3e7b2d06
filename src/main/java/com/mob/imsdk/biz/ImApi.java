/*
 * Builds parameter maps for conversation, group, member, blacklist and user endpoints and hands
 * each map to a request helper inherited from ImBaseApi, together with an action name and a path.
 * Most calls are asynchronous and report through the given ApiCallback, while getConversations and
 * getGroupSync block and return the response. addBlacklistById, removeBlacklistById and
 * findUserById first resolve an identifier on a background thread through getIdsAsync. Their
 * chained callback then calls the matching direct method with the resolved ID. getConversations
 * also writes the conversations, groups and reminders it parses into IMDataStore.
 */
package com.mob.imsdk.biz;

import android.text.TextUtils;

import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.group.GroupCallbacks;
import com.mob.imsdk.group.GroupManagerImpl;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMReminder;
import com.mob.imsdk.thread.ThreadManager;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImApi extends ImBaseApi {

	/**获取对话列表*/
	public synchronized static List<IMConversation> getConversations() {
		List<IMConversation> conversations;
		// Returns null when the response is null, when its list is missing or empty, or when
		// anything throws; the exception is only logged, so callers cannot tell these cases apart.
		try {
			HashMap<String, Object> conversationList = (HashMap<String, Object>) requestSync(
					"conversationList", "/conversation/list", newParams());
			if(conversationList != null) {
				List<HashMap<String, Object>> list = (List<HashMap<String,Object>>) conversationList.get("list");
				if(list != null && list.size() > 0) {
					conversations = new ArrayList<IMConversation>();
					for(HashMap<String, Object> i : list) {
						IMConversation conversation = new IMConversation();
						conversation.setId(String.valueOf(i.get("id")));
						// 2 is the fallback passed to forceCast, and it equals TYPE_USER.
						int type = ResHelper.forceCast(i.get("type"), 2);
						conversation.setType(type);
						conversation.setCreateTime(ResHelper.forceCast(i.get("createAt"), 0L));
						// Only one of otherInfo, groupInfo or reminderInfo is filled, chosen by
						// type; an entry of any other type is still added and saved with none of
						// them set.
						if(type == IMConversation.TYPE_USER) {// 用户对话
							conversation.setOtherInfo(GroupCallbacks.parseUser((HashMap<String, Object>) i.get("info")));
						} else if(type == IMConversation.TYPE_GROUP) {// 群聊对话
							IMGroup group = GroupManagerImpl.parseGroup((HashMap<String, Object>) i.get("info"));
							conversation.setGroupInfo(group);
							IMDataStore.saveGroupInfo(group);
						} else if(type == IMConversation.TYPE_REMINDER) {// 系统提醒对话
							IMReminder reminder = GroupCallbacks.parseReminder((HashMap<String, Object>) i.get("info"));
							conversation.setReminderInfo(reminder);
							IMDataStore.saveReminder(reminder);
						}
						conversations.add(conversation);
						// Each conversation is stored as soon as it is built, so an exception
						// partway through leaves the earlier entries saved even though the method
						// returns null.
						IMDataStore.saveConversationKeepDeleted(conversation);
					}
					return conversations;
				}
			}
		} catch (Throwable t) {
			ImLogger.getInstance().d(t);
		}
		return null;
	}

	/**
	 * 创建群组
	 * @param name 群组名称
	 * @param desc 群简介
	 * @param notice 群公告
	 * @param memberUids 成员UID数组
	 */
	public static void createGroup(String name, String desc, String notice,
			String[] memberUids, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		// Name is sent only when non-empty, but notice and desc are sent whenever non-null, so an
		// empty string for them still goes out; members is always put, even when null.
		if(!TextUtils.isEmpty(name)) {
			params.put("name", name);
		}
		if(notice != null) {
			params.put("notice", notice);
		}
		if(desc != null) {
			params.put("desc", desc);
		}
		params.put("members", memberUids);
		request("groupAdd", "/group/add", params, callback);
	}

	/**
	 * 更新群组信息
	 */
	public static void updateGroup(String groupId, String name, String desc, String notice, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		String n = null, d = null, m = null;
		// Only fields that differ from the cached group are sent: with cached name A, passing A
		// leaves name out. With no cached group, all three compare against null, so any non-empty
		// name and any non-null desc or notice are sent.
		IMGroup group = IMDataStore.getGroupInfo(groupId);
		if(group != null) {
			n = group.getName();
			d = group.getDesc();
			m = group.getNotice();
		}
		// An empty name is never sent, so this method cannot clear the name.
		if(!TextUtils.isEmpty(name) && !name.equals(n)) {
			params.put("name", name);
		}
		if(desc != null && !desc.equals(d)) {
			params.put("desc", desc);
		}
		if(notice != null && !notice.equals(m)) {
			params.put("notice", notice);
		}
		// groupId is always sent, so a call that changes nothing still issues the update carrying
		// only groupId.
		params.put("groupId", groupId);
		request("groupUpdate", "/group/update", params, callback);
	}

	/**
	 * 设置成员（或自己）的群昵称
	 * @param groupId 群组ID
	 * @param memberId 成员（或自己）的ID
	 * @param nickname 昵称
	 */
	public static void setMemberNickname(String groupId, String memberId, String nickname, ApiCallback callback) {
		HashMap<String, Object> params;
		params = newParams();
		params.put("nickname", nickname);
		params.put("groupId", groupId);
		// Without a memberId, no muid is added and the plain request helper is used; with one,
		// muid is added and the call goes through requestMember.
		if(TextUtils.isEmpty(memberId)) {
			request("memberNickname", "/group/member/update", params, callback);
		} else {
			params.put("muid", memberId);
			requestMember("memberNickname", "/group/member/update", params, callback);
		}
	}

	/**
	 * 添加成员到群
	 * @param groupId 群ID
	 * @param members 成员id数组
	 */
	public static void addMembers(String groupId, String[] members, ApiCallback callback) {
		HashMap<String, Object> params = newParams();

		params.put("members", members);
		params.put("groupId", groupId);
		request("memberAdd", "/group/member/add", params, callback);
	}

	/**
	 * 从群中删除成员
	 * @param groupId 群组ID
	 * @param memberIds 成员ID数组
	 */
	public static void removeMembers(String groupId, String[] memberIds, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("members", memberIds);
		params.put("groupId", groupId);
		request("memberDel", "/group/member/del", params, callback);
	}

	/**
	 * 退出群
	 */
	public static void leaveGroup(String groupId, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("groupId", groupId);
		request("memberOut", "/group/member/out", params, callback);
	}

	/**获取自己的群组列表*/
	public static void getUserGroups(ApiCallback callback) {
		request("userGroups", "/user/groups", newParams(), callback);
	}

	/**
	 * 获取成员ID后转移群主身份
	 * @param groupId 群ID
	 * @param memberUid 成员标识
	 */
	public static void transferGroupById(String groupId, String memberUid,
			final ApiCallback callback) {
		// memberUid is resolved on a background thread first; callback hears about a failed
		// lookup, and TransferOwnerCallback receives the resolved ID.
		getIdsAsync(memberUid, callback, new TransferOwnerCallback(groupId, callback));
	}

	/**
	 * 转移群主身份
	 * @param groupId 群ID
	 * @param memberId 成员ID
	 */
	public static void transferGroup(String groupId, String memberId,
			ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("groupId", groupId);
		params.put("memberId", memberId);
		requestOther("groupTransfer", "/group/transfer", params, callback);
	}

	/**
	 * 查找群组
	 * @param query 群ID
	 */
	public static void findGroup(String query, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("groupId", query);
		request("groupFind", "/group/find", params, callback);
	}

	/**
	 * 获取群组信息
	 * @param groupId 群组ID
	 * @param type 获取类型
	 */
	public static void getGroup(String groupId, int type, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("groupId", groupId);
		params.put("type", type);
		request("groupGet", "/group/get", params, callback);
	}

	/**
	 * 同步获取群组信息
	 * @param groupId 群组ID
	 * @param type 获取类型
	 */
	public static Object getGroupSync(String groupId, int type) throws Throwable {
		HashMap<String, Object> params = newParams();
		params.put("groupId", groupId);
		params.put("type", type);
		// Blocking counterpart of getGroup with the same parameters; returns the raw response and
		// lets anything requestSync throws propagate.
		return requestSync("groupGet", "/group/get", params);
	}

	/**
	 * 加入群组
	 * @param groupId 群ID
	 */
	public static void enterGroup(String groupId, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("groupId", groupId);
		request("memberInto", "/group/into", params, callback);
	}

	/**
	 * 加入用户黑名单
	 * @param idsOrLocalId 用户标识
	 */
	public static void addBlacklistById(String idsOrLocalId,
			final ApiCallback callback) {
		// After the background lookup, AddBlacklistCallback calls addBlacklist with the resolved
		// ID and this same callback, so callback receives either the lookup failure or the
		// blacklist result.
		getIdsAsync(idsOrLocalId, callback, new AddBlacklistCallback(callback));
	}

	/**
	 * 加入用户黑名单
	 * @param otherId 用户ID
	 */
	public static void addBlacklist(String otherId,
			ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("otherId", otherId);
		requestOther("addBlacklist", "/blacklist/add", params, callback);
	}

	/**
	 * 从用户黑名单中移除
	 * @param idOrLocalId 用户标识
	 */
	public static void removeBlacklistById(String idOrLocalId,
			final ApiCallback callback) {
		// Same two-step flow as addBlacklistById, ending in removeBlacklist.
		getIdsAsync(idOrLocalId, callback, new RemoveBlacklistCallback(callback));
	}

	/**
	 * 从用户黑名单中移除
	 * @param otherId 用户ID
	 */
	public static void removeBlacklist(String otherId, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("otherId", otherId);
		requestOther("delBlacklist", "/blacklist/del", params, callback);
	}

	/**获取自己的用户黑名单列表*/
	public static void getBlacklist(ApiCallback callback) {
		request("blacklist", "/blacklist/get", newParams(), callback);
	}

	/**查找用户*/
	public static void findUserById(String query, final ApiCallback callback) {
		// Resolves the query first, then findUser delivers a parsed IMUser to callback.
		getIdsAsync(query, callback, new FindUserCallback(callback));
	}

	/**查找用户*/
	public static void findUser(String query, ApiCallback callback) {
		HashMap<String, Object> params = newParams();
		params.put("otherId", query);
		// UserInfoCallback turns the response map into an IMUser before callback sees it and
		// forwards failures unchanged.
		requestOther("findUser", "/user/find", params, new UserInfoCallback(callback));
	}

	/**在后台获取ID，成功后交给successCallback，失败时通知callback*/
	private static void getIdsAsync(String query, final ApiCallback callback,
			ApiCallback successCallback) {
		// Runs through ThreadManager.execute, which uses the cached pool, so each lookup starts on
		// an idle or new thread instead of waiting in the fixed pool's queue.
		ThreadManager.execute(new GetIdsTask(query, callback, successCallback));
	}

}
