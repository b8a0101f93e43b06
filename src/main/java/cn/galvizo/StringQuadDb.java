/*
 * Stores StringQuad rows in a single SQLite table keyed by title, through one shared instance.
 * Callers look up a row with find or contains, then choose insert for a new title or update for an
 * existing one. Every public method is synchronized on that instance, so these calls don't
 * interleave.
 */
package cn.galvizo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite cache of StringQuad rows keyed by title. The HTTP layer stores a request url as the
 * title, Last-Modified as url, the ETag as path and the body as extra.
 */
public final class StringQuadDb extends SQLiteOpenHelper {

	private static StringQuadDb instance;

	/**
	 * The application context is kept so the single instance does not hold on to the activity or
	 * service that first asked for it.
	 */
	public static synchronized StringQuadDb getInstance(Context context) {
		if (instance == null) {
			instance = new StringQuadDb(context.getApplicationContext());
		}
		return instance;
	}

	private StringQuadDb(Context context) {
		super(context, "string_quad.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table quad(title text primary key, url text, path text, extra text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized StringQuad find(String title) {
		Cursor cur = getReadableDatabase().rawQuery(
				"select title, url, path, extra from quad where title=?", new String[] {title});
		StringQuad quad = null;
		if (cur.moveToFirst()) {
			quad = new StringQuad(cur.getString(0), cur.getString(1), cur.getString(2), cur.getString(3));
		}
		cur.close();
		return quad;
	}

	public synchronized boolean contains(String title) {
		return find(title) != null;
	}

	/**
	 * title is the primary key, so inserting a title already stored fails and
	 * SQLiteDatabase.insert returns -1, which is ignored here.
	 */
	public synchronized void insert(StringQuad quad) {
		getWritableDatabase().insert("quad", null, toValues(quad));
	}

	public synchronized void update(StringQuad quad) {
		getWritableDatabase().update("quad", toValues(quad), "title=?", new String[] {quad.getTitle()});
	}

	private static ContentValues toValues(StringQuad quad) {
		ContentValues values = new ContentValues();
		values.put("title", quad.getTitle());
		values.put("url", quad.getUrl());
		values.put("path", quad.getPath());
		values.put("extra", quad.getExtra());
		return values;
	}
}
