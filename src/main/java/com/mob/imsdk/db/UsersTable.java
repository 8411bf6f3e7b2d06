/*
 * Caches user profiles in one SQLite table shared by all signed-in users. Rows are keyed by app
 * user id and can also be found by IM user id (muid). saveUser writes a profile as JSON with the
 * current time; find turns the newest matching row back into an IMUser; getUsersMap translates
 * many muids to app ids in one query. Every method opens, uses and closes the table under the
 * instance lock, and failures are logged and give null, -1 or a partial map.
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

import java.util.HashMap;

/**
 * 所有 IM 用户共用的用户资料表 "m_user"。列：id 应用用户id，muid IM 用户标识，info 资料（JSON），ut 更新时间。
 */
class UsersTable {

	private static final String TABLE = "m_user";
	private Context context;

	synchronized void init(Context context) {
		this.context = context;
	}

	private SQLiteHelper.SingleTableDB openTable() {
		SQLiteHelper.SingleTableDB table = SQLiteHelper.getDatabase(context != null ? context : MobSDK.getContext(), TABLE);
		table.addField("id", "VARCHAR(64)", true);
		table.setPrimary("id", false);
		table.addField("muid", "VARCHAR(64)", false);
		table.addField("info", "text", false);
		table.addField("ut", "long", false);
		return table;
	}

	synchronized long saveUser(String id, String muid, IMUser user) {
		// Without an app id the muid serves as the key, so the profile is still stored and can be
		// found by either lookup.
		if (TextUtils.isEmpty(id)) {
			id = muid;
		}
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("muid", muid);
		// The whole profile is kept as one JSON text, and find parses it back with the same
		// converter.
		cv.put("info", ImApi.json.fromObject(user));
		// The save time lets find prefer the most recently written row when several rows share a
		// muid.
		cv.put("ut", System.currentTimeMillis());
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

	/**按 IM 用户标识 muid 查*/
	IMUser getUserCache(String muid) {
		return find("muid = ?", muid);
	}

	/**按用户 id 查*/
	IMUser getUserInfo(String id) {
		return find("id = ?", id);
	}

	private synchronized IMUser find(String where, String value) {
		// Empty or null input returns null without opening the table.
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"info"}, where, new String[]{value}, "ut DESC");
			return c.moveToFirst() ? ImApi.json.fromJson(c.getString(0), IMUser.class) : null;
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
			return null;
		} finally {
			SQLiteHelper.close(table);
		}
	}

	/**muid 到用户 id 的对应（只含查到的）*/
	synchronized HashMap<String, String> getUsersMap(String[] muids) {
		HashMap<String, String> res = new HashMap<String, String>();
		if (muids == null || muids.length == 0) {
			return res;
		}
		StringBuilder where = new StringBuilder("muid IN (");
		// One placeholder per muid: three muids give "muid IN (?, ?, ?)", and the array is bound
		// as the arguments.
		for (int i = 0; i < muids.length; i++) {
			where.append(i == 0 ? "?" : ", ?");
		}
		where.append(')');
		SQLiteHelper.SingleTableDB table = openTable();
		try {
			Cursor c = SQLiteHelper.query(table, new String[]{"muid", "id"}, where.toString(), muids, null);
			while (c.moveToNext()) {
				// Muids with no stored row are simply absent from the map.
				res.put(c.getString(0), c.getString(1));
			}
		} catch (Throwable e) {
			ImLogger.getInstance().d(e);
		} finally {
			SQLiteHelper.close(table);
		}
		return res;
	}

}
