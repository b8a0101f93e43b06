/*
 * Records which item ids the current user has read, grouped by an integer key, in a SQLite table,
 * with an in-memory set per key as a cache. init must create the database helper first; until
 * then, and after close, marking and loading do nothing. isRead consults only the cache, so a key
 * reports nothing read until loadReadIds, markRead or reloadAll has loaded it. Rows are tied to
 * the current user's display name, but the cache is not, and reloadAll rebuilds it.
 */
package cn.galvizo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Handler;
import android.util.Log;

import com.galvizo.data.user.CUserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ReadStatusManager {
	private ReadStatusDbHelper dbHelper;
	private static ReadStatusManager instance;
	/**
	 * Keys that reloadAll preloads.
	 */
	private List<Integer> types = Arrays.asList(0, 1, 2);
	private HashMap<Integer, HashSet<String>> readIds;
	private Handler handler;

	public static ReadStatusManager getInstance() {
		if (instance == null) {
			instance = new ReadStatusManager();
		}
		return instance;
	}

	public ReadStatusManager() {
		readIds = new HashMap<Integer, HashSet<String>>();
		// A Handler built without a Looper binds to the constructing thread, so getInstance must
		// first run on a Looper thread; markReadDelayed posts there.
		handler = new Handler();
	}

	public void markRead(int key, String id) {
		if (dbHelper == null)
			return;

		dbHelper.insertRead(key, id, CUserInfo.getCurrent().getDisplayName());
		// The row is inserted first, so loading a missing set from the database already includes
		// this id before the add.
		if (!readIds.containsKey(key)) {
			loadReadIds(key);
		}
		readIds.get(key).add(id);
	}

	public void markReadDelayed(final String id) {
		// Marks the id under key 0 after 100 ms on the handler's thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				markRead(0, id);
			}
		}, 100);
	}

	public boolean isRead(int key, String id) {
		if (readIds.containsKey(key)) {
			return readIds.get(key).contains(id);
		}
		return false;
	}

	public void reloadAll() {
		readIds.clear();
		for (Integer t : types) {
			loadReadIds(t);
		}
	}

	public void loadReadIds(int key) {
		if (dbHelper == null)
			return;
		// Loads a key only once; reloadAll clears the map to force fresh queries.
		if (!readIds.containsKey(key)) {
			readIds.put(key, dbHelper.queryReadIds(key, CUserInfo.getCurrent().getDisplayName()));
		}
	}

	public void init(Context context) {
		dbHelper = new ReadStatusDbHelper(context);

	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	private final class ReadStatusDbHelper extends SQLiteOpenHelper {
		private Context context;

		public ReadStatusDbHelper(Context context) {
			super(context, "estock_readstatus_database", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(createSql);
			} catch (Exception ex) {
				Log.d("AllStatusSourceDBHelper", "Create SQL ERROR");
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change reruns the create statement, which keeps an existing table
			// because of if not exists.
			if (oldVersion != newVersion) {
				onCreate(db);
			}
		}

		private final String columnKey = "saveKey";
		private final String columnId = "saveID";
		private final String columnUser = "user";
		/**
		 * There is no unique constraint on key, id and user, so insertRead queries for an existing
		 * row before inserting.
		 */
		private final String createSql = "create table if not exists estock_readstatus_table (" + "_id integer primary key autoincrement," + columnKey + " integer, " + columnId + " text, " + columnUser
				+ " text" + ");";

		public void insertRead(int key, String id, String user) {
			boolean isExist = false;
			if (getWritableDatabase() == null)
				return;

			if (getWritableDatabase() != null) {
				// The int key is concatenated into the SQL while id and user are bound as
				// arguments.
				String sql = "select * from estock_readstatus_table where " + columnKey + "=" + key + " and " + columnId + "=? and " + columnUser + "=?";
				Cursor c = getWritableDatabase().rawQuery(sql, new String[] { String.valueOf(id), String.valueOf(user) });
				int count = c != null ? c.getCount() : 0;
				if (c != null) {
					c.close();
				}

				if (count > 0) {
					isExist = true;
				}
			}
			if (!isExist) {
				ContentValues values = new ContentValues();
				values.put(columnKey, key);
				values.put(columnId, id);
				values.put(columnUser, user);
				getWritableDatabase().insert("estock_readstatus_table", null, values);
			}
		}

		public HashSet<String> queryReadIds(int key, String user) {

			HashSet<String> result = new HashSet<String>();
			SQLiteDatabase db = this.getReadableDatabase();
			if (db == null)
				return result;

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String[] asColumnsToReturn = new String[] {
			columnId
			};

			qb.setTables("estock_readstatus_table");
			// At most 1000 ids per key and user, ordered by the id text descending; ids beyond
			// that limit are absent from the cache and read as unread.
			Cursor cl = qb.query(db, asColumnsToReturn, columnKey + "=" + key + " and " + columnUser + "=?", new String[] { String.valueOf(user) }, null, null, columnId + " DESC", "1000");

			if (cl != null) {
				cl.moveToFirst();
				do {
					// moveToFirst on an empty cursor does not stop the do-while, so the count
					// check prevents reading a row that is not there.
					if (cl.getCount() > 0) {
						String id = cl.getString(cl.getColumnIndex(columnId));
						result.add(id);
					}

				} while (cl.moveToNext());
				cl.close();
			}

			return result;
		}
	}

}
