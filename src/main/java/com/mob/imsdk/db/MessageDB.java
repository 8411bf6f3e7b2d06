/*
 * Messages for the current user, kept in SQLite. init sets the table name and the user id used to
 * flag mentions. openTable is static and declares the full column set, so ConversationDB can count
 * in the same table. Page reads sort newest first in SQL and are reversed, so callers get oldest
 * first. saveMessage replaces a whole row as unread. saveMessageTo updates and falls back to
 * insert. All counts go through count, and several methods are aliases of others.
 */
package com.mob.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.mob.tools.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 当前用户的消息表 "m_msg" + 用户id。
 * 列：id 消息id，cid 会话id，tp 类型，fr 发送者，t 接收者，bd 内容，ct 时间，st 状态，
 * rd 已读（自己发的为 1），dis 免打扰，men 提到了我，fu 发送者资料，ac 附件，wd 群通知数据（均为 JSON）。
 */
class MessageDB {

	private String tableName = "m_msg";
	private String userId;
	private Context context;

	synchronized void init(Context context, String id) {
		this.context = context;
		// Used only to flag mentions. It is null before init, so no message is marked as
		// mentioning the user.
		this.userId = id;
		tableName = "m_msg" + id;
	}

	static SQLiteHelper.SingleTableDB openTable(Context context, String tableName) {
		SQLiteHelper.SingleTableDB table = SQLiteHelper.getDatabase(context, tableName);
		table.addField("id", "VARCHAR(64)", true);
		table.setPrimary("id", false);
		table.addField("cid", "VARCHAR(128)", false);
		table.addField("tp", "integer", false);
		table.addField("fr", "VARCHAR(64)", false);
		table.addField("t", "VARCHAR(64)", false);
		table.addField("bd", "text", false);
		table.addField("ct", "long", false);
		table.addField("st", "integer", false);
		table.addField("rd", "integer", false);
		table.addField("dis", "integer", false);
		table.addField("men", "integer", false);
		table.addField("fu", "text", false);
		table.addField("ac", "text", false);
		table.addField("wd", "text", false);
		return table;
	}

	private SQLiteHelper.SingleTableDB openTable() {
		return openTable(context != null ? context : MobSDK.getContext(), tableName);
	}

	IMMessage getMessage(String id) {
		return getMessageById(id);
	}

	IMMessage loadMessage(String id) {
		return getMessageById(id);
	}

	synchronized IMMessage getMessageById(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		List<IMMessage> list = queryMessages("id = ?", new String[]{id}, null, null);
		return list.isEmpty() ? null : list.get(0);
	}

	/**第 page 页（1 为最新）的 size 条，按时间先后；size 不大于 0 时为全部*/
	synchronized List<IMMessage> getMessages(String cid, int page, int size) {
		String limit = null;
		if (size > 0) {
			// Builds an "offset,count" limit. For example, page 3 with size 20 gives "40,20",
			// which is rows 41–60 counted from the newest. A page below 1 is treated as 1.
			limit = (Math.max(page, 1) - 1) * size + "," + size;
		}
		// rowid breaks ties between messages with equal ct, so after the reverse, insertion order
		// is kept within the page.
		List<IMMessage> list = queryMessages("cid = ?", new String[]{String.valueOf(cid)}, "ct DESC, rowid DESC", limit);
		Collections.reverse(list);
		return list;
	}

	/**time 之前最近的 count 条，按时间先后*/
	synchronized List<IMMessage> getMessagesBefore(String cid, int count, long time) {
		List<IMMessage> list = queryMessages("cid = ? AND ct < ?", new String[]{String.valueOf(cid), String.valueOf(time)},
				"ct DESC, rowid DESC", count > 0 ? String.valueOf(count) : null);
		Collections.reverse(list);
		return list;
	}

	synchronized int countUnreadByConversations(String[] cids) {
		if (cids == null || cids.length == 0) {
			return 0;
		}
		StringBuilder where = new StringBuilder("rd = 0 AND cid IN (");
		// Adds one placeholder per id. For example, three ids give "rd = 0 AND cid IN (?, ?, ?)".
		for (int i = 0; i < cids.length; i++) {
			where.append(i == 0 ? "?" : ", ?");
		}
		where.append(')');
		return count(where.toString(), cids);
	}

	/**未读且未免打扰的消息数*/
	int getUnreadMessageCount() {
		// Muted messages (dis = 1) are not counted, unlike the other unread counts.
		return count("rd = 0 AND dis = 0", null);
	}

	/**会话的未读消息数*/
	int getMessageCount(String cid) {
		// Counts only unread rows of one conversation. getMessageUnread and hasUnreadConversation
		// return the same number.
		return count("rd = 0 AND cid = ?", new String[]{String.valueOf(cid)});
	}

	int getMessageUnread(String cid) {
		return getMessageCount(cid);
	}

	int getUnreadMentionCount(String cid) {
		// men is set when the row is saved, so a mention of the user keeps counting until the row
		// is marked read.
		return count("rd = 0 AND men = 1 AND cid = ?", new String[]{String.valueOf(cid)});
	}

	int hasUnreadMessages() {
		return count("rd = 0", null);
	}

	int hasUnreadConversation(String cid) {
		return getMessageCount(cid);
	}

	int hasMentions(String cid) {
		return getUnreadMentionCount(cid);
	}

	int hasMessage(String id) {
		return count("id = ?", new String[]{String.valueOf(id)});
	}

	long getMessageTotal() {
		// Counts every row, read or unread.
		return count(null, null);
	}

	/**保存收到的消息（未读）；flag 为 -1 时记为免打扰*/
	synchronized long saveMessage(IMMessage msg, int flag) {
		// replace rewrites the whole row, so saving an existing id again resets it to unread and
		// recomputes the dis flag.
		ContentValues cv = toContentValues(msg.getId(), msg);
		cv.put("rd", 0);
		// Only -1 mutes the message; every other flag value stores 0.
		cv.put("dis", flag == -1 ? 1 : 0);
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			return SQLiteHelper.replace(table, cv);
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return -1;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	/**以 id 保存（新增或更新）消息；unread 为 false 时记为已读*/
	synchronized long saveMessageTo(String id, IMMessage msg, boolean unread) {
		ContentValues cv = toContentValues(id, msg);
		cv.put("rd", unread ? 0 : 1);
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			// The update values carry no dis, so an existing row keeps its mute flag. Only a new
			// row gets dis = 0. The id can differ from msg.getId(), which lets a row be saved
			// under a chosen id.
			int n = SQLiteHelper.update(table, cv, "id = ?", new String[]{id});
			if (n > 0) {
				return n;
			}
			cv.put("dis", 0);
			return SQLiteHelper.insert(table, cv);
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return -1;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	synchronized long deleteMessage(String id) {
		return delete("id = ?", new String[]{String.valueOf(id)});
	}

	synchronized int deleteMessagesOf(String cid) {
		return delete("cid = ?", new String[]{String.valueOf(cid)});
	}

	synchronized int moveMessages(String from, String to) {
		ContentValues cv = new ContentValues();
		cv.put("cid", to);
		return update(cv, "cid = ?", new String[]{String.valueOf(from)});
	}

	/**会话（单聊为对方 id，其他为会话 id）的消息记为免打扰或取消*/
	synchronized int updateDisturb(String id, int type, boolean disturb) {
		ContentValues cv = new ContentValues();
		cv.put("dis", disturb ? 1 : 0);
		// Matches rows of the given type whose conversation id or sender equals id. For a single
		// chat, passing the other user's id catches the messages they sent.
		return update(cv, "tp = ? AND (cid = ? OR fr = ?)", new String[]{String.valueOf(type), String.valueOf(id), String.valueOf(id)});
	}

	/**消息附件的 JSON*/
	synchronized String getMessageExtra(String id) {
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"ac"}, "id = ?", new String[]{id}, null);
			return c.moveToFirst() ? c.getString(0) : null;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return null;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	private ContentValues toContentValues(String id, IMMessage msg) {
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("cid", msg.getConversationId());
		cv.put("tp", msg.getType());
		cv.put("fr", msg.getFrom());
		cv.put("t", msg.getTo());
		cv.put("bd", msg.getBody());
		cv.put("ct", msg.getCreateTime());
		cv.put("st", msg.getStatus());
		IMMessage.Attach attach = msg.getAttach();
		// The flag is set only for an attachment of type 6 whose user ids include the current
		// user.
		boolean mention = attach != null && attach.getType() == 6 && attach.getUserIds() != null
				&& userId != null && attach.getUserIds().contains(userId);
		cv.put("men", mention ? 1 : 0);
		cv.put("fu", msg.getFromUserInfo() == null ? null : ImApi.json.fromObject(msg.getFromUserInfo()));
		cv.put("ac", attach == null ? null : ImApi.json.fromObject(attach));
		cv.put("wd", msg.getWarnData() == null ? null : ImApi.json.fromObject(msg.getWarnData()));
		return cv;
	}

	/**
	 * Errors are logged and whatever rows were read before the failure are returned.
	 */
	private List<IMMessage> queryMessages(String where, String[] args, String order, String limit) {
		List<IMMessage> list = new ArrayList<IMMessage>();
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, null, where, args, order, limit);
			while (c.moveToNext()) {
				list.add(readMessage(c));
			}
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
		return list;
	}

	private IMMessage readMessage(Cursor c) {
		IMMessage msg = new IMMessage();
		msg.setId(c.getString(c.getColumnIndex("id")));
		msg.setConversationId(c.getString(c.getColumnIndex("cid")));
		msg.setType(c.getInt(c.getColumnIndex("tp")));
		msg.setFrom(c.getString(c.getColumnIndex("fr")));
		msg.setTo(c.getString(c.getColumnIndex("t")));
		msg.setBody(c.getString(c.getColumnIndex("bd")));
		msg.setCreateTime(c.getLong(c.getColumnIndex("ct")));
		msg.setStatus(c.getInt(c.getColumnIndex("st")));
		// A null or empty JSON column gives a null field on the message.
		msg.setFromUserInfo(ImApi.json.fromJson(c.getString(c.getColumnIndex("fu")), IMUser.class));
		msg.setAttach(ImApi.json.fromJson(c.getString(c.getColumnIndex("ac")), IMMessage.Attach.class));
		msg.setWarnData(ImApi.json.fromJson(c.getString(c.getColumnIndex("wd")), IMMessage.WarnData.class));
		return msg;
	}

	/**
	 * Returns 0 on any query error, the same as for no matching rows.
	 */
	private synchronized int count(String where, String[] args) {
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"COUNT(*)"}, where, args, null);
			return c.moveToFirst() ? c.getInt(0) : 0;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return 0;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	private int update(ContentValues cv, String where, String[] args) {
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			return SQLiteHelper.update(table, cv, where, args);
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return 0;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	private int delete(String where, String[] args) {
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			return SQLiteHelper.delete(table, where, args);
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return 0;
		} finally {
			SQLiteHelper.close(table);
		}
	}

}
