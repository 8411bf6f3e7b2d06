/*
 * Stand-in for MobTech's com.mob.tools.utils.SQLiteHelper, which no registry serves: single-table
 * access to one SQLite database file ("mobim.db" in the app's database directory). A SingleTableDB
 * names a table and its columns; the table is created on first use if it does not exist. Values
 * and selections always go through ContentValues and selection arguments; table and column names
 * are quoted identifiers. The database is opened once per file and shared by all threads; close()
 * closes the cursors a SingleTableDB handed out, not the database.
 */
package com.mob.tools.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SQLiteHelper {

    private static final String DB_NAME = "mobim.db";
    private static final HashMap<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    public static SingleTableDB getDatabase(Context context, String table) {
        return new SingleTableDB(context, table);
    }

    public static Cursor query(SingleTableDB db, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return query(db, columns, selection, selectionArgs, orderBy, null);
    }

    /** As query, limited to limit rows ("count" or "offset,count"). */
    public static Cursor query(SingleTableDB db, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        Cursor c = db.open().query(db.quotedName(), columns, selection, selectionArgs, null, null, orderBy, limit);
        db.cursors.add(c);
        return c;
    }

    public static long insert(SingleTableDB db, ContentValues values) {
        return db.open().insert(db.quotedName(), null, values);
    }

    /** Inserts, or replaces the row with the same primary key. */
    public static long replace(SingleTableDB db, ContentValues values) {
        return db.open().replace(db.quotedName(), null, values);
    }

    public static int update(SingleTableDB db, ContentValues values, String where, String[] whereArgs) {
        return db.open().update(db.quotedName(), values, where, whereArgs);
    }

    public static int delete(SingleTableDB db, String where, String[] whereArgs) {
        return db.open().delete(db.quotedName(), where, whereArgs);
    }

    public static void close(SingleTableDB db) {
        if (db == null) {
            return;
        }
        for (Cursor c : db.cursors) {
            try {
                c.close();
            } catch (Throwable t) {
                // already closed
            }
        }
        db.cursors.clear();
    }

    static synchronized SQLiteDatabase openDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        String key = file.getAbsolutePath();
        SQLiteDatabase db = databases.get(key);
        if (db == null || !db.isOpen()) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            databases.put(key, db);
        }
        return db;
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public static class SingleTableDB {

        private final Context context;
        private final String name;
        private final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
        private String primary;
        private boolean autoIncrement;
        private SQLiteDatabase db;
        final ArrayList<Cursor> cursors = new ArrayList<Cursor>();

        SingleTableDB(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        public void addField(String field, String type, boolean notNull) {
            fields.put(field, type + (notNull ? " NOT NULL" : ""));
        }

        public void setPrimary(String field, boolean autoIncrement) {
            this.primary = field;
            this.autoIncrement = autoIncrement;
        }

        String quotedName() {
            return quote(name);
        }

        synchronized SQLiteDatabase open() {
            if (db == null || !db.isOpen()) {
                db = openDatabase(context);
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName()).append(" (");
                boolean first = true;
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    if (!first) {
                        sql.append(", ");
                    }
                    first = false;
                    sql.append(quote(field.getKey())).append(' ');
                    if (field.getKey().equals(primary) && autoIncrement) {
                        sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                    } else {
                        sql.append(field.getValue());
                        if (field.getKey().equals(primary)) {
                            sql.append(" PRIMARY KEY");
                        }
                    }
                }
                sql.append(')');
                db.execSQL(sql.toString());
            }
            return db;
        }
    }
}
