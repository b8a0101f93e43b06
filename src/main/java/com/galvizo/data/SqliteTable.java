/*
 * Single-table key/value store on an Android SQLite database, where each row pairs a text
 * record_name with a blob record_value. open() opens or creates the database and then the table.
 * put() looks the key up, then inserts or updates, so each key keeps one row; get() returns the
 * first matching blob, and remove() deletes every row for a key. Once close() has cleared the
 * handle and names, put() returns false, get() returns null and remove() does nothing.
 */
package com.galvizo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;

public final class SqliteTable {
	protected static int blobLimit = 131072;
	protected String dbName = "emstock.db";
	protected String tableName = null;
	protected Context context = null;
	protected SQLiteDatabase database = null;
	private boolean opened = false;

	protected SqliteTable() {

	}

	/**
	 * A null or empty db name, or any exception while opening, leaves database null; the object is
	 * still returned, and its put() then returns false and get() returns null.
	 */
	private SqliteTable(Context sqliteContext, String db) {
		this();

		context = sqliteContext;

		dbName = db;
		if (dbName != null && dbName.length() != 0) {
			// check status
			if (!opened) {
				try {
					database = context.openOrCreateDatabase(dbName,
							Context.MODE_PRIVATE, null);
					opened = true;
				} catch (Exception e) {
					// nothing
				}
			}
		}

	}

	/**
	 * 创建数据库表
	 * @param sqliteContext 上下文
	 * @param db 数据库
	 * @param table 表
	 */
	private SqliteTable(Context sqliteContext, String db, String table) {
		this(sqliteContext, db);

		tableName = null;
		tableName = table;
		if (database != null) {
			// Runs only when the database opened. The table name is pasted into the SQL text as
			// is, and an exception here is not caught, so it reaches open()'s caller.
			String sql = "create table if not exists "
					+ table
					+ " (record_name text not null, record_value blob);";
			this.database.execSQL(sql);

		}
	}

	/**
	 * 数据库实例化
	 * @param sqliteContext 上下文
	 * @param db 数据库
	 * @param table 表
	 */
	public static SqliteTable open(Context sqliteContext, String db,
			String table) {
		return new SqliteTable(sqliteContext, db, table);
	}

	/**
	 * 将数据存入数据库
	 */
	public final boolean put(String k, byte[] data) {
		return (database != null && dbName != null && data != null && k != null) ? upsertRecord(
				database, dbName, tableName, k, data)
				: false;
	}

	/**
	 * 数据存入数据库表，已有记录则更新
	 */
	private static boolean upsertRecord(SQLiteDatabase database,
			String dbName, String tableName, String k, byte[] data) {
		boolean result = true;
		// Returns true unless an argument is null or an SQLiteException is thrown; a full database
		// is rethrown to the caller instead of turning into false.
		if (k != null && database != null && data != null && dbName != null
				&& tableName != null) {
			ContentValues values = new ContentValues();
			values.put("record_name", k);
			values.put("record_value", data);
			try {
				// An empty key makes queryRecord() return null, so every put() with that key
				// inserts another row.
				byte[] bytes = queryRecord(database, dbName, tableName, k);
				if (bytes == null) {// insert
					database.insert(tableName, null, values);
				} else {// update
					database.update(tableName, values, "record_name=?",
							new String[] { k });
				}
			} catch (SQLiteFullException full) {
				throw full;
			} catch (SQLiteException e) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 检查数据库是否存在
	 */
	public static boolean isDatabaseExists(Context sqliteContext, String db) {
		// Checks the name against the Context's databaseList() without opening anything; returns
		// false for a null or empty name or a null Context.
		boolean exists = false;
		if (db != null && db.length() != 0 && sqliteContext != null) {
			String[] dbs;

			dbs = sqliteContext.databaseList();
			exists = (dbs != null && dbs.length != 0 && db != null);
			if (exists) {
				exists = false;
				for (int i = 0; i < dbs.length; ++i) {
					if (db.equals(dbs[i])) {
						exists = true;
						break;
					}
				}
			}
		}
		return exists;
	}

	/**
	 * 数据库中查询
	 */
	private static byte[] queryRecord(SQLiteDatabase database, String dbName,
			String tableName, String k) {
		byte[] data = null;
		if (k != null && database != null && dbName != null && tableName != null
				&& k.length() != 0 && tableName.length() != 0
				&& dbName.length() != 0) {
			Cursor c = null;
			String[] columns = null;
			String[] selectionArgs = new String[1];
			selectionArgs[0] = k;
			String selection = "record_name=?"; // 相当于sql语句中的where子名称=?

			// Null columns selects every column, so index 1 in getBlob(1) is record_value by the
			// column order of the created table.
			c = database.query(tableName, columns, selection,
					selectionArgs, null, null, null);

			if (c != null) {
				if (c.moveToFirst()) {
					data = c.getBlob(1);
				}
				c.close();
			}
		}
		return data;
	}

	/**
	 * 获取数据
	 */
	public final byte[] get(String k) {
		byte[] bytes = (k != null && database != null && tableName != null && dbName != null) ? queryRecord(
				database, dbName, tableName, k)
				: null;
		return bytes;
	}

	/**
	 * 删除记录
	 */
	public final void remove(String k) {
		remove(database, dbName, tableName, k);
	}

	private static void remove(SQLiteDatabase database, String dbName,
			String tableName, String k) {

		// Empty keys or names are ignored; a key that matches several rows deletes them all.
		if (k != null && k.length() != 0 && database != null) {
			if (database != null && tableName != null && dbName != null
					&& k != null && dbName.length() != 0
					&& tableName.length() != 0 && k.length() != 0) {
				database.delete(tableName, "record_name=?", new String[] { k });
			}
		}
	}

	// Disk I/O ---------------------------------------------------------
	// =================================================================
	/**
	 * 关闭数据库
	 */
	public final void close() {
		// NOTE 保存数据库句柄
		SQLiteDatabase db = database;

		// 参数设置
		if (dbName != null) {
			dbName = null;
		}
		if (tableName != null) {
			tableName = null;
		}

		opened = false;

		// 资源释放
		try {
			if (db != null) {
				if (database.equals(db)) {
					database.close();
					database = null;
				} else {
					db.close();
				}
			}

		} catch (Exception e) {
			//
		}

	}

}
