/*
 * Local blacklist kept in SQLite for the current user. Each method opens the table, declares its
 * columns, does its work and closes it, all under the object's lock. init chooses the user's
 * table. Before it runs, the bare base name and the SDK context are used. Flags change one at a
 * time through setBlocked, or are rebuilt from a server list by saveContacts.
 */
package com.mob.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.imsdk.biz.ImApi;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.model.IMUser;
import com.mob.tools.utils.SQLiteHelper;

import java.util.List;

/**
 * 当前用户的黑名单表 "m_blk" + 用户id。列：id 用户id，blk 是否拉黑，info 资料（JSON）。
 */
class BlockDB {

	private String tableName = "m_blk";
	private Context context;

	synchronized void init(Context context, String id) {
		this.context = context;
		tableName = "m_blk" + id;
	}

	private SQLiteHelper.SingleTableDB openTable() {
		SQLiteHelper.SingleTableDB table = SQLiteHelper.getDatabase(context != null ? context : MobSDK.getContext(), tableName);
		table.addField("id", "VARCHAR(64)", true);
		table.setPrimary("id", false);
		table.addField("blk", "integer", false);
		table.addField("info", "text", false);
		return table;
	}

	synchronized boolean isBlocked(String id) {
		if (TextUtils.isEmpty(id)) {
			return false;
		}
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"blk"}, "id = ?", new String[]{id}, null);
			// A missing row counts as not blocked, and a query error also returns false.
			return c.moveToFirst() && c.getInt(0) == 1;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return false;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	synchronized void setBlocked(String id, boolean blocked) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			ContentValues cv = new ContentValues();
			cv.put("blk", blocked ? 1 : 0);
			// The update runs first and the insert only when no row matched, so an existing row
			// keeps its stored info.
			if (SQLiteHelper.update(table, cv, "id = ?", new String[]{id}) == 0) {
				cv.put("id", id);
				SQLiteHelper.insert(table, cv);
			}
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
	}

	/**以服务器的黑名单为准：列表中的用户拉黑并保存资料，其余取消*/
	synchronized void saveContacts(List<IMUser> users) {
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			ContentValues none = new ContentValues();
			none.put("blk", 0);
			// Every flag is cleared first so users missing from the server list end up unblocked.
			// Their rows and info are kept, not deleted.
			SQLiteHelper.update(table, none, null, null);
			if (users != null) {
				for (IMUser user : users) {
					if (user == null || TextUtils.isEmpty(user.getId())) {
						continue;
					}
					ContentValues cv = new ContentValues();
					cv.put("id", user.getId());
					cv.put("blk", 1);
					cv.put("info", ImApi.json.fromObject(user));
					// replace rewrites the whole row, including the info JSON, for each listed
					// user.
					SQLiteHelper.replace(table, cv);
				}
			}
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
	}

}
