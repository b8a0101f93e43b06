/*
 * Stores a list of activity entries in a local SQLite table and reads them back. The table and its
 * index are created on first creation and checked again on each open. Any version change drops
 * both and recreates them, so stored rows do not survive an upgrade. saveActivities inserts a
 * batch inside one transaction, and getActivities returns every row as ActivityRecord objects with
 * the highest idx first; each of the two closes the database it opened.
 */
package com.galvizo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActivityDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 3;
    private static final String DB_NAME = "my_center";

    /**
     * Holder for one row: index maps to the idx column, and the other fields map to the columns of
     * the same name.
     */
    public static final class ActivityRecord {
        public int index;
        public String title;
        public String summary;
        public String url;
        public String imagePath;
    }

    public ActivityDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Both statements use IF NOT EXISTS, so running them on every open changes nothing when the
     * table is already there. idx is indexed because getActivities sorts on it.
     */
    private static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS activities (_id INTEGER PRIMARY KEY AUTOINCREMENT, idx INTEGER, " + "title TEXT, url TEXT, imagepath TEXT, summary TEXT);");
        db.execSQL("CREATE INDEX IF NOT EXISTS ind_activities ON activities (idx);");
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        createTables(db);
    }

    /**
     * oldVersion and newVersion are ignored: any change of DB_VERSION drops the table with all its
     * rows and starts empty.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP INDEX IF EXISTS ind_activities");
        db.execSQL("DROP TABLE IF EXISTS activities");
        createTables(db);
    }

    /**
     * Returns null, not an empty array, when the table has no rows or when reading throws. The
     * array is sized from the cursor count, so it has one slot per row; rows with idx 5, 9 and 2
     * come back in the order 9, 5, 2.
     */
    public final ActivityRecord[] getActivities() {
        ActivityRecord[] arrResult = null;

        try {
            SQLiteDatabase db = getReadableDatabase();

            if (db != null) {
                Cursor cursor = db.rawQuery("SELECT * FROM activities ORDER BY idx DESC;", null);

                if (cursor != null && cursor.moveToFirst()) {
                    arrResult = new ActivityRecord[cursor.getCount()];
                    int index = 0;

                    do {
                        ActivityRecord record = new ActivityRecord();

                        record.index = cursor.getInt(cursor.getColumnIndex("idx"));
                        record.title = cursor.getString(cursor.getColumnIndex("title"));
                        record.url = cursor.getString(cursor.getColumnIndex("url"));
                        record.imagePath = cursor.getString(cursor.getColumnIndex("imagepath"));
                        record.summary = cursor.getString(cursor.getColumnIndex("summary"));
                        arrResult[index++] = record;
                    } while (cursor.moveToNext());
                }

                cursor.close();
                db.close();
            }

            return arrResult;
        } catch (Exception e) {
            return arrResult;
        }
    }

    /**
     * Returns the number of rows inserted, 0 when activities is null or empty, and -1 if opening
     * the database throws. A row whose insert returns -1 is only left out of the count, and the
     * transaction still commits. An exception inside the loop, such as a null element, skips
     * setTransactionSuccessful, so endTransaction rolls the whole batch back and the result is 0.
     * For example, three records with one failed insert keep two rows and return 2.
     */
    public final int saveActivities(ActivityRecord[] activities) {
        try {
            int count = 0;
            SQLiteDatabase db = getWritableDatabase();

            if (db != null) {
                if (activities != null && activities.length > 0) {
                    try {
                        db.beginTransaction();

                        for (ActivityRecord activity : activities) {
                            ContentValues cv = new ContentValues();

                            cv.put("idx", activity.index);
                            cv.put("title", activity.title);
                            cv.put("url", activity.url);
                            cv.put("imagepath", activity.imagePath);
                            cv.put("summary", activity.summary);

                            if (db.insert("activities", null, cv) > -1) {
                                count++;
                            }
                        }

                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        count = 0;
                    } finally {
                        db.endTransaction();
                    }
                }

                db.close();
            }

            return count;
        } catch (Exception e) {
            return -1;
        }
    }
}
