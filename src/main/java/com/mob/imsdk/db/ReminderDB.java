/*
 * Stores system reminders in a per-user SQLite table named by init. Every operation opens the
 * table, declares its columns, runs one statement and closes it. saveReminder inserts or replaces
 * a reminder by id. Both read methods share query, which returns reminders newest first.
 */
package com.mob.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mob.MobSDK;
import com.mob.imsdk.biz.ImLogger;
import com.mob.imsdk.model.IMReminder;
import com.mob.tools.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的系统提醒表 "m_rm" + 用户id。列：id，n 名称，av 头像，ct 时间。
 */
class ReminderDB {

	private String tableName = "m_rm";
	private Context context;

	synchronized void init(Context context, String id) {
		this.context = context;
		tableName = "m_rm" + id;
	}

	private SQLiteHelper.SingleTableDB openTable() {
		SQLiteHelper.SingleTableDB table = SQLiteHelper.getDatabase(context != null ? context : MobSDK.getContext(), tableName);
		table.addField("id", "VARCHAR(64)", true);
		table.setPrimary("id", false);
		table.addField("n", "VARCHAR(64)", false);
		table.addField("av", "text", false);
		table.addField("ct", "long", false);
		return table;
	}

	synchronized long saveReminder(IMReminder reminder) {
		if (reminder == null || reminder.getId() == null) {
			// A reminder with no id can't be keyed, so nothing is written and 0 is returned,
			// unlike the -1 of a failed write.
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put("id", reminder.getId());
		cv.put("n", reminder.getName());
		cv.put("av", reminder.getAvatar());
		cv.put("ct", reminder.getCreateTime());
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			// Replace overwrites a row with the same id, so saving a reminder again updates it
			// instead of adding a duplicate.
			return SQLiteHelper.replace(table, cv);
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return -1;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	IMReminder getReminder(String id) {
		// String.valueOf turns a null id into the text "null", which is then matched literally.
		List<IMReminder> list = query("id = ?", new String[]{String.valueOf(id)});
		return list.isEmpty() ? null : list.get(0);
	}

	List<IMReminder> getReminders() {
		return query(null, null);
	}

	private synchronized List<IMReminder> query(String where, String[] args) {
		List<IMReminder> list = new ArrayList<IMReminder>();
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			// A null column list selects every column. Ordering by ct descending puts the latest
			// reminder first, which getReminder relies on when it takes index 0.
			Cursor c = SQLiteHelper.query(table, null, where, args, "ct DESC");
			while (c.moveToNext()) {
				IMReminder reminder = new IMReminder();
				reminder.setId(c.getString(c.getColumnIndex("id")));
				reminder.setName(c.getString(c.getColumnIndex("n")));
				reminder.setAvatar(c.getString(c.getColumnIndex("av")));
				reminder.setCreateTime(c.getLong(c.getColumnIndex("ct")));
				list.add(reminder);
			}
		} catch (Throwable e) {
			// Rows read before a failure stay in the list, so callers may get a partial result
			// instead of an error.
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
		return list;
	}

}
