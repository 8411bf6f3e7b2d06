/*
 * Plain data holder for one conversation, with get and set pairs and no logic. type decides which
 * details apply: ImApi.getConversations fills otherInfo for TYPE_USER, groupInfo for TYPE_GROUP
 * and reminderInfo for TYPE_REMINDER, leaving the other two null.
 */
package com.mob.imsdk.model;

import com.mob.tools.proguard.ClassKeeper;

public class IMConversation implements ClassKeeper {

	/**群聊对话*/
	public static final int TYPE_GROUP = 3;
	/**双用户私聊对话*/
	public static final int TYPE_USER = 2;
	/**系统提醒对话*/
	public static final int TYPE_REMINDER = 1;

	/**
	 * Set from the string form of the response's id, so a missing id becomes the text "null".
	 */
	private String id;
	private IMUser otherInfo;

	private int type;
	private IMGroup groupInfo;

	/**
	 * lastMessage, unreadMsgCount and disturb are not filled by getConversations, so they stay
	 * null, 0 and false unless other code sets them.
	 */
	private IMMessage lastMessage;

	/**
	 * Read from createAt, with 0 passed as the fallback.
	 */
	private long createTime;
	private int unreadMsgCount;
	private boolean disturb;
	private IMReminder reminderInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isDisturb() {
		return disturb;
	}

	public void setDisturb(boolean disturb) {
		this.disturb = disturb;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public IMUser getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(IMUser otherInfo) {
		this.otherInfo = otherInfo;
	}

	public IMGroup getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(IMGroup groupInfo) {
		this.groupInfo = groupInfo;
	}

	public IMMessage getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(IMMessage lastMessage) {
		this.lastMessage = lastMessage;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	/**获取系统提醒对话的信息*/
	public IMReminder getReminderInfo() {
		return reminderInfo;
	}

	/**设置系统提醒对话的信息*/
	public void setReminderInfo(IMReminder reminderInfo) {
		this.reminderInfo = reminderInfo;
	}

}
