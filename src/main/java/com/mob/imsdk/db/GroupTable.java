/*
 * Stores group records in a per-user SQLite table through SQLiteHelper, with one row per group
 * keyed by its id. open() binds the context and user id and sets the table name; every other
 * operation calls openTable() for a handle with the column schema, runs one query, insert, update
 * or delete, and closes the handle in finally. The owner and member list are written as JSON text
 * with ImApi.json and parsed back on read. Every operation that reaches the table is synchronized
 * on the instance, and open() must run first so that context and tableName are set.
 */
package com.mob.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.group.GroupCacheConfig;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMUser;
import com.mob.tools.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;

class GroupTable {

	/**
	 * Default name without a user suffix; open() replaces it with "m_gp" plus the user id, so id
	 * "u1" gives "m_gpu1".
	 */
	private String tableName = "m_gp";
	private Context context;
	/**
	 * Id from the previous open(); it stays null until the first call, so the first open never
	 * clears anything.
	 */
	private String userId;

	synchronized void open(Context context, String id) {
		this.context = context;
		tableName = "m_gp" + id;
		// 切换用户时清空群组缓存
		if (this.userId != null && !TextUtils.isEmpty(id)) {
			// Clears only when a previous user exists, the new id is non-empty and differs, and
			// GroupCacheConfig allows it. tableName was already reassigned above, so the delete
			// runs on the table named after the new id.
			if (!this.userId.equals(id) && GroupCacheConfig.clearOnUserChange()) {
				SQLiteHelper.SingleTableDB table = openTable();
				try {
					// A null where-clause with null arguments deletes every row of the table.
					SQLiteHelper.delete(table, null, null);
				} catch (Throwable e) {
					ImLogger.getInstance().d(e);
				} finally {
					SQLiteHelper.close(table);
				}
			}
		}
		userId = id;
	}

	/**
	 * Declares the schema on each handle, with id as the primary key. From toContentValues: n
	 * name, d description, nc notice, ct create time, o owner JSON, m member list JSON, ms member
	 * size.
	 */
	private synchronized SQLiteHelper.SingleTableDB openTable() {
		SQLiteHelper.SingleTableDB table = SQLiteHelper.getDatabase(context, tableName);
		table.addField("id", "VARCHAR(64)", true);
		table.setPrimary("id", false);
		table.addField("n", "VARCHAR(64)", false);
		table.addField("d", "text", false);
		table.addField("nc", "text", false);
		table.addField("ct", "long", false);
		table.addField("o", "text", false);
		table.addField("m", "text", false);
		table.addField("ms", "integer", false);
		return table;
	}

	/**
	 * Upserts by id: a lookup with no cursor or no rows leads to an insert, otherwise the row is
	 * updated. The result is the insert or update return value, or 0 when an exception is caught.
	 */
	synchronized long saveGroup(IMGroup group) {
		long result = 0;
		SQLiteHelper.SingleTableDB table = openTable();
		ContentValues cv = toContentValues(group);
		try {
			Cursor c = SQLiteHelper.query(table, null, "id = ? ", new String[]{group.getId()}, null);
			if (null == c || c.getCount() == 0) {
				result = SQLiteHelper.insert(table, cv);
			} else {
				result = SQLiteHelper.update(table, cv, "id = ? ", new String[]{group.getId()});
			}
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
		return result;
	}

	synchronized int deleteGroup(String id) {
		int result = 0;
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			// Returns the number of rows deleted, or 0 if the delete throws; that failure goes to
			// printStackTrace rather than ImLogger.
			result = SQLiteHelper.delete(table, "id = ? ", new String[]{id});
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			SQLiteHelper.close(table);
		}
		return result;
	}

	synchronized IMGroup getGroup(String id) {
		IMGroup result = null;
		// A null or empty id returns null without opening the table.
		if (!TextUtils.isEmpty(id)) {
			SQLiteHelper.SingleTableDB table = openTable();
			try {
				Cursor c = SQLiteHelper.query(table, null, "id = ? ", new String[]{id}, null);
				if (null != c && c.getCount() > 0) {
					// Only the first matching row is read; id is the primary key.
					c.moveToFirst();
					result = readGroup(c);
				}
			} catch (Throwable e) {
				ImLogger.getInstance().d(e);
			} finally {
				SQLiteHelper.close(table);
			}
		}
		return result;
	}

	/**
	 * Reverses toContentValues: columns are found by name, the owner JSON becomes an IMUser whose
	 * id is also copied into ownerId, and member maps are turned back into IMUser objects.
	 */
	private IMGroup readGroup(Cursor c) {
		IMGroup group = new IMGroup();
		group.setId(c.getString(c.getColumnIndex("id")));
		group.setName(c.getString(c.getColumnIndex("n")));
		group.setDesc(c.getString(c.getColumnIndex("d")));
		group.setNotice(c.getString(c.getColumnIndex("nc")));
		group.setCreateTime(c.getLong(c.getColumnIndex("ct")));
		group.setMemberSize(c.getInt(c.getColumnIndex("ms")));
		String ownerStr = c.getString(c.getColumnIndex("o"));
		IMUser owner = ImApi.json.fromJson(ownerStr, IMUser.class);
		group.setOwnerId(owner.getId());
		group.setOwnerInfo(owner);
		String memberJson = c.getString(c.getColumnIndex("m"));
		if (!TextUtils.isEmpty(memberJson)) {
			// At runtime this class is plain ArrayList, so the parser gets no element type; each
			// element is used as a HashMap and its fields are copied by key.
			ArrayList<HashMap<String, Object>> list = ImApi.json
					.fromJson(memberJson, new ArrayList<HashMap<String, Object>>().getClass());
			if (null != list && list.size() > 0) {
				ArrayList<IMUser> users = new ArrayList<IMUser>();
				for (HashMap<String, Object> u : list) {
					IMUser member = new IMUser();
					member.setId((String) u.get("id"));
					member.setAvatar((String) u.get("avatar"));
					member.setNickname((String) u.get("nickname"));
					member.setGroupNickname((String) u.get("groupNickname"));
					member.setExtra((HashMap<String, Object>) u.get("extra"));
					users.add(member);
				}
				group.setMemberList(users);
			}
		}

		return group;
	}

	/**
	 * Builds the row for saveGroup; owner and members are serialized with fromObject into o and m,
	 * matching what readGroup parses.
	 */
	private ContentValues toContentValues(IMGroup group) {
		ContentValues cv = new ContentValues();
		cv.put("id", group.getId());
		cv.put("n", group.getName());
		cv.put("d", group.getDesc());
		cv.put("nc", group.getNotice());
		cv.put("ct", group.getCreateTime());
		cv.put("o", ImApi.json.fromObject(group.getOwnerInfo()));
		cv.put("m", ImApi.json.fromObject(group.getMemberList()));
		cv.put("ms", group.getMemberSize());
		return cv;
	}

}
