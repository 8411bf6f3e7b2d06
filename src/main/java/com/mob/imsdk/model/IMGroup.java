/*
 * A serializable group record with plain getters and setters and no checks. memberSize is set
 * apart from memberList, and ownerId apart from ownerInfo, so nothing here keeps either pair in
 * step.
 */
package com.mob.imsdk.model;

import com.mob.tools.proguard.ClassKeeper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群组
 */
public class IMGroup implements ClassKeeper, Serializable {

	private String id;
	private String name;
	private String desc;
	private String notice;
	/**
	 * Set on its own, so it can differ from the size of memberList.
	 */
	private int memberSize;
	private long createTime;
	private String ownerId;
	private IMUser ownerInfo;
	private ArrayList<IMUser> memberList;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public int getMemberSize() {
		return memberSize;
	}

	public void setMemberSize(int memberSize) {
		this.memberSize = memberSize;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public IMUser getOwnerInfo() {
		return ownerInfo;
	}

	public void setOwnerInfo(IMUser ownerInfo) {
		this.ownerInfo = ownerInfo;
	}

	public ArrayList<IMUser> getMemberList() {
		return memberList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getMemberList.
	 */
	public void setMemberList(ArrayList<IMUser> memberList) {
		this.memberList = memberList;
	}

}
