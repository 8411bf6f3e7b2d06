/*
 * Keeps per-conversation do-not-disturb flags in SQLite, one table per signed-in user. init sets
 * the context and the user-suffixed table name; until it runs, the SDK's global context and the
 * unsuffixed name are used. Each call opens the table, declares its columns, does one replace or
 * one query keyed by "type:id", then closes it. Any exception is logged and read as false.
 */
package com.mob.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mob.MobSDK;
import com.mob.imsdk.biz.ImLogger;
import com.mob.tools.utils.SQLiteHelper;

/**
 * 当前用户的免打扰设置表 "m_rel" + 用户id。列：k（类型:id），tp 会话类型，oid 对方 id，dis 免打扰。
 */
class RelationDB {

	private String tableName = "m_rel";
	private Context context;

	synchronized void init(Context context, String id) {
		this.context = context;
		tableName = "m_rel" + id;
	}

	private SQLiteHelper.SingleTableDB openTable() {
		SQLiteHelper.SingleTableDB table = SQLiteHelper.getDatabase(context != null ? context : MobSDK.getContext(), tableName);
		table.addField("k", "VARCHAR(80)", true);
		table.setPrimary("k", false);
		table.addField("tp", "integer", false);
		table.addField("oid", "VARCHAR(64)", false);
		table.addField("dis", "integer", false);
		return table;
	}

	synchronized boolean setDisturb(int type, String id, boolean disturb) {
		ContentValues cv = new ContentValues();
		// Joining type and id into the key lets one id hold separate flags per conversation type;
		// type 2 with id "7" gives "2:7".
		cv.put("k", type + ":" + id);
		cv.put("tp", type);
		cv.put("oid", id);
		cv.put("dis", disturb ? 1 : 0);
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			return SQLiteHelper.replace(table, cv) != -1;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return false;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	synchronized boolean isDisturbed(int type, String id) {
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"dis"}, "k = ?", new String[]{type + ":" + id}, null);
			// No row for the key means not disturbed.
			return c.moveToFirst() && c.getInt(0) == 1;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return false;
		} finally {
			SQLiteHelper.close(table);
		}
	}

}
