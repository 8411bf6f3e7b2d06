/*
 * A serializable IM user profile: id, avatar, nickname, a per-group nickname and app-defined extra
 * values, with plain accessors.
 */
package com.mob.imsdk.model;

import com.mob.tools.proguard.ClassKeeper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * IM 用户
 */
public class IMUser implements ClassKeeper, Serializable {

	private String id;
	private String avatar;
	private String nickname;
	/**群昵称*/
	private String groupNickname;
	/**应用自定义的用户数据*/
	private HashMap<String, Object> extra;

	public String getId() {
		return id;
	}

	/**
	 * UserSession.getUserId reads this as the current user's id.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGroupNickname() {
		return groupNickname;
	}

	public void setGroupNickname(String groupNickname) {
		this.groupNickname = groupNickname;
	}

	public HashMap<String, Object> getExtra() {
		return extra;
	}

	/**
	 * Stores the caller's map itself, so later changes to it appear through getExtra.
	 */
	public void setExtra(HashMap<String, Object> extra) {
		this.extra = extra;
	}

}
