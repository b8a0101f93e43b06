/*
 * Stores, in an SQLite database, a visited flag for each pair of an integer type and a text id,
 * with one lookup method and one mark method. The helper creates the table and an index on (type,
 * infoid). On a version upgrade it drops both and recreates them, so all stored flags are lost.
 * Each method opens the database, runs its statements and closes it, and any exception is
 * swallowed.
 */
package com.galvizo.data.quote;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VisitedInfoDatabase extends SQLiteOpenHelper {
	public VisitedInfoDatabase(Context ctx) {
		super(ctx, "gg_info", null, 10);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		db.execSQL("DROP INDEX IF EXISTS ind_gg_info_visited");
		db.execSQL("DROP TABLE IF EXISTS gg_info_visited");
		createTables(db);
	}

	private static void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS gg_info_visited (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, infoid TEXT, visited INTEGER);");
		db.execSQL("CREATE INDEX IF NOT EXISTS ind_gg_info_visited ON gg_info_visited (type, infoid);");
	}

	/**
	 * Returns the visited column of the first matching row, or -1 when no row matches or an
	 * exception occurs. String.valueOf turns a null infoid into the text null, and that text is
	 * what gets matched.
	 */
	public final int getVisited(int type, String infoid) {
		int visited = -1;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery(
								"SELECT * FROM gg_info_visited WHERE type=? AND infoid=?;",
								new String[] { String.valueOf(type),
										String.valueOf(infoid) });
				if (cursor != null && cursor.moveToFirst()) {
					visited = cursor.getInt(cursor.getColumnIndex("visited"));
				}
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
		}

		return visited;
	}

	/**
	 * Sets visited to 1 on every matching row, or inserts one such row when none exists, so
	 * repeating the call adds no rows.
	 */
	public final void markVisited(int type, String infoid) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery(
								"SELECT * FROM gg_info_visited WHERE type=? AND infoid=?;",
								new String[] { String.valueOf(type),
										String.valueOf(infoid) });
				if ((cursor != null) && (cursor.moveToFirst())
						&& (cursor.getCount() > 0)) {
					db.execSQL(
									"UPDATE gg_info_visited SET visited=1 WHERE type=? AND infoid=?;",
									new String[] { String.valueOf(type),
											String.valueOf(infoid) });
				} else {
					db.execSQL("INSERT INTO gg_info_visited(type,infoid,visited) VALUES(?, ?, 1);",
							new Object[] { type, String.valueOf(infoid) });
				}
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
		}
	}
}
