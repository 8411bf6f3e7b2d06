/*
 * A serializable summary of one system-reminder conversation: id, display name, avatar, a
 * timestamp, a do-not-disturb flag and an unread count. All are plain fields without checks.
 */
package com.mob.imsdk.model;

import com.mob.tools.proguard.ClassKeeper;

import java.io.Serializable;

/**
 * 系统提醒（提醒对话的信息）
 */
public class IMReminder implements ClassKeeper, Serializable {

	private String id;
	private String name;
	private String avatar;
	private long createTime;
	private boolean disturb;
	/**
	 * A plain int set by callers; nothing here stops it from going negative.
	 */
	private int unreadMsgCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public boolean isDisturb() {
		return disturb;
	}

	public void setDisturb(boolean disturb) {
		this.disturb = disturb;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

}
