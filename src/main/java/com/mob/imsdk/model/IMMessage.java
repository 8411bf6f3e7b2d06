/*
 * A serializable message record: status and type codes, sender, recipient and conversation ids, a
 * text body, and optional attachment and group-notice data held in two nested beans. All members
 * are plain fields with unchecked accessors, so any int can be stored as status or type. A new
 * instance starts at status 0, which means normal, and type 0, which is none of the listed types.
 */
package com.mob.imsdk.model;

import com.mob.tools.proguard.ClassKeeper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息
 */
public class IMMessage implements ClassKeeper, Serializable {

	/**消息状态：0 正常（已发送或已接收），1 发送失败，2 发送中，3 已撤回*/
	private int status;
	private String id;
	/**1 系统提醒，2 单聊，3 群聊，5 群通知*/
	private int type;
	private long createTime;
	private String conversationId;
	private String body;
	/**
	 * to and from are plain id strings; the sender's profile, when known, is kept separately in
	 * fromUserInfo.
	 */
	private String to;
	private String from;
	private IMUser fromUserInfo;
	private Attach attach;
	private WarnData warnData;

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

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public IMUser getFromUserInfo() {
		return fromUserInfo;
	}

	public void setFromUserInfo(IMUser fromUserInfo) {
		this.fromUserInfo = fromUserInfo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Attach getAttach() {
		return attach;
	}

	public void setAttach(Attach attach) {
		this.attach = attach;
	}

	public WarnData getWarnData() {
		return warnData;
	}

	public void setWarnData(WarnData warnData) {
		this.warnData = warnData;
	}

	/**
	 * 附件：1 图片，2 语音，3 视频，4 位置，5 文件，6 @用户列表
	 */
	public static class Attach implements ClassKeeper, Serializable {

		/**
		 * One of the attachment codes listed above. Nothing here checks the value or clears fields
		 * that do not fit the chosen kind.
		 */
		private int type;
		private String body;
		private int duration;
		private String thumbnail;
		private String name;
		/**
		 * A long, so sizes past Integer.MAX_VALUE still fit.
		 */
		private long size;
		/**
		 * Both coordinates default to 0.0 when unset, so by value alone an unset location can't be
		 * told apart from the point 0,0.
		 */
		private double longitude;
		private double latitude;
		/**
		 * setUserIds stores the given list itself rather than a copy.
		 */
		private ArrayList<String> userIds;
		private String localPath;
		private boolean play;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public long getSize() {
			return size;
		}

		public void setSize(long size) {
			this.size = size;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public ArrayList<String> getUserIds() {
			return userIds;
		}

		public void setUserIds(ArrayList<String> userIds) {
			this.userIds = userIds;
		}

		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}

		public void setPlay(boolean play) {
			this.play = play;
		}
	}

	/**
	 * 群通知数据：类型 2-11，时间与附加信息
	 */
	public static class WarnData implements ClassKeeper, Serializable {

		/**
		 * One of the notice types 2 to 11 named above; it is not checked here.
		 */
		private int type;
		private long createTime;
		/**
		 * Extra values of the notice keyed by name, stored as the map given.
		 */
		private HashMap<String, Object> data;

		public void setType(int type) {
			this.type = type;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setData(HashMap<String, Object> data) {
			this.data = data;
		}
	}

}
