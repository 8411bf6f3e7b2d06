/*
 * Conversations for the current user, kept in SQLite. init sets the names of both this table and
 * the user's message table. Deletion is soft: setConversationDeleted flips the del flag,
 * loadConversations skips deleted rows, and saveConversation revives them unless keepDeleted is
 * true. Reads are ordered newest ct first. readConversation rebuilds the other party from the
 * stored JSON by type, falling back to an object that holds only an id. Every table access runs
 * inside a method synchronized on this object.
 */
package com.mob.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMReminder;
import com.mob.imsdk.model.IMUser;
import com.mob.tools.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的会话表 "m_cv" + 用户id。
 * 列：id 会话id，tp 类型，oid 对方用户 / 群 / 提醒的 id，ct 最近时间，info 对方信息（JSON），del 已删除。
 */
class ConversationDB {

	private String tableName = "m_cv";
	/**
	 * Kept here so countUnreadById can count in the same user's message table.
	 */
	private String messageTable = "m_msg";
	private Context context;

	synchronized void init(Context context, String id) {
		this.context = context;
		tableName = "m_cv" + id;
		messageTable = "m_msg" + id;
	}

	private Context context() {
		return context != null ? context : MobSDK.getContext();
	}

	private SQLiteHelper.SingleTableDB openTable() {
		SQLiteHelper.SingleTableDB table = SQLiteHelper.getDatabase(context(), tableName);
		table.addField("id", "VARCHAR(128)", true);
		table.setPrimary("id", false);
		table.addField("tp", "integer", false);
		table.addField("oid", "VARCHAR(64)", false);
		table.addField("ct", "long", false);
		table.addField("info", "text", false);
		table.addField("del", "integer", false);
		return table;
	}

	long saveConversation(IMConversation conversation, Object info) {
		// keepDeleted is false here, so saving a message into a deleted conversation makes it
		// visible again.
		return saveConversation(conversation, info, false);
	}

	/**
	 * 新增或更新会话；info 为 null 时保留原有信息。keepDeleted 为 false 时已删除的会话重新出现。
	 */
	synchronized long saveConversation(IMConversation conversation, Object info, boolean keepDeleted) {
		if (conversation == null || TextUtils.isEmpty(conversation.getId())) {
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put("tp", conversation.getType());
		// A null otherId leaves the oid column out of the values, so an update keeps the oid
		// already stored.
		String otherId = otherIdOf(conversation, info);
		if (otherId != null) {
			cv.put("oid", otherId);
		}
		// With null info the info column is left untouched on update and stays null on insert.
		if (info != null) {
			cv.put("info", ImApi.json.fromObject(info));
		}
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"ct"}, "id = ?", new String[]{conversation.getId()}, null);
			if (c.moveToFirst()) {
				// ct only moves forward. For example, stored 1000 and new 900 keep 1000, while new
				// 1200 stores 1200.
				cv.put("ct", Math.max(c.getLong(0), conversation.getCreateTime()));
				if (!keepDeleted) {
					cv.put("del", 0);
				}
				// Returns SQLiteHelper.update's result for an existing row and
				// SQLiteHelper.insert's for a new one. It returns 0 for a missing id and -1 on
				// error.
				return SQLiteHelper.update(table, cv, "id = ?", new String[]{conversation.getId()});
			}
			cv.put("id", conversation.getId());
			cv.put("ct", conversation.getCreateTime());
			cv.put("del", 0);
			return SQLiteHelper.insert(table, cv);
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return -1;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	/**
	 * The type of info decides first. Then a single chat takes its otherInfo user id, or null.
	 * Anything else uses the conversation id itself. For example, group conversation "g1" with
	 * null info gives "g1".
	 */
	private static String otherIdOf(IMConversation conversation, Object info) {
		if (info instanceof IMUser) {
			return ((IMUser) info).getId();
		} else if (info instanceof IMGroup) {
			return ((IMGroup) info).getId();
		} else if (info instanceof IMReminder) {
			return ((IMReminder) info).getId();
		} else if (conversation.getType() == IMConversation.TYPE_USER) {
			return conversation.getOtherInfo() == null ? null : conversation.getOtherInfo().getId();
		}
		return conversation.getId();
	}

	/**未删除的会话，最近的在前*/
	List<IMConversation> loadConversations() {
		return query("del = 0", null);
	}

	/**全部会话（含已删除的），最近的在前*/
	List<IMConversation> loadAllConversations() {
		return query(null, null);
	}

	IMConversation getConversation(String id) {
		// String.valueOf turns a null id into the literal "null", so the lookup finds nothing
		// instead of failing.
		List<IMConversation> list = query("id = ?", new String[]{String.valueOf(id)});
		return list.isEmpty() ? null : list.get(0);
	}

	/**会话中的未读消息数*/
	synchronized int countUnreadById(String id) {
		SQLiteHelper.SingleTableDB table = MessageDB.openTable(context(), messageTable);
		try {
			// Counts rd = 0 rows straight from the message table, ignoring the dis flag.
			Cursor c = SQLiteHelper.query(table, new String[]{"COUNT(*)"}, "rd = 0 AND cid = ?", new String[]{String.valueOf(id)}, null);
			return c.moveToFirst() ? c.getInt(0) : 0;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return 0;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	/**与 otherId（单聊对方、群、提醒）的会话 id，没有时为 null*/
	synchronized String findConversationId(String otherId, int type) {
		if (TextUtils.isEmpty(otherId)) {
			return null;
		}
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"id"}, "oid = ? AND tp = ?",
					new String[]{otherId, String.valueOf(type)}, "ct DESC");
			return c.moveToFirst() ? c.getString(0) : null;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return null;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	/**会话改用新 id；新 id 已存在时删去旧的*/
	synchronized void renameConversation(String from, String to) {
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to) || from.equals(to)) {
			return;
		}
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"id"}, "id = ?", new String[]{to}, null);
			// If the target id exists, the old row is deleted rather than merged, so the target
			// row's data stays. Otherwise the id is rewritten in place. Messages are not moved
			// here.
			if (c.moveToFirst()) {
				SQLiteHelper.delete(table, "id = ?", new String[]{from});
			} else {
				ContentValues cv = new ContentValues();
				cv.put("id", to);
				SQLiteHelper.update(table, cv, "id = ?", new String[]{from});
			}
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
	}

	synchronized int setConversationDeleted(String id, boolean deleted) {
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			ContentValues cv = new ContentValues();
			cv.put("del", deleted ? 1 : 0);
			// Returns the number of rows changed: 0 when the id is unknown or on error.
			return SQLiteHelper.update(table, cv, "id = ?", new String[]{String.valueOf(id)});
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return 0;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	private synchronized List<IMConversation> query(String where, String[] args) {
		List<IMConversation> list = new ArrayList<IMConversation>();
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			// A null where clause reads every row.
			Cursor c = SQLiteHelper.query(table, null, where, args, "ct DESC");
			while (c.moveToNext()) {
				list.add(readConversation(c));
			}
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
		return list;
	}

	private IMConversation readConversation(Cursor c) {
		IMConversation conversation = new IMConversation();
		conversation.setId(c.getString(c.getColumnIndex("id")));
		conversation.setType(c.getInt(c.getColumnIndex("tp")));
		conversation.setCreateTime(c.getLong(c.getColumnIndex("ct")));
		String otherId = c.getString(c.getColumnIndex("oid"));
		String info = c.getString(c.getColumnIndex("info"));
		if (conversation.getType() == IMConversation.TYPE_USER) {
			IMUser user = ImApi.json.fromJson(info, IMUser.class);
			// Falls back to a user holding only oid when the JSON is missing. With neither,
			// otherInfo is null.
			if (user == null && otherId != null) {
				user = new IMUser();
				user.setId(otherId);
			}
			conversation.setOtherInfo(user);
		} else if (conversation.getType() == IMConversation.TYPE_GROUP) {
			IMGroup group = ImApi.json.fromJson(info, IMGroup.class);
			// Groups and reminders fall back to oid, then to the conversation id, so their info is
			// never null. Other types get no other-party info.
			if (group == null) {
				group = new IMGroup();
				group.setId(otherId != null ? otherId : conversation.getId());
			}
			conversation.setGroupInfo(group);
		} else if (conversation.getType() == IMConversation.TYPE_REMINDER) {
			IMReminder reminder = ImApi.json.fromJson(info, IMReminder.class);
			if (reminder == null) {
				reminder = new IMReminder();
				reminder.setId(otherId != null ? otherId : conversation.getId());
			}
			conversation.setReminderInfo(reminder);
		}
		return conversation;
	}

}
