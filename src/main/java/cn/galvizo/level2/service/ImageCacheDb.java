/*
 * Disk cache for downloaded bytes, keyed by the hash code of a URL. Each entry is a temp file in
 * an image_cache directory plus a SQLite row holding the file path, the save time and two windows
 * in milliseconds. saveToCache replaces any earlier entry, and loadFromCache returns the file only
 * within its living window. needsRefresh reports whether the shorter refresh window has passed,
 * and clearExpired removes rows and files past living. Each method opens and closes its own
 * database handle.
 */
package cn.galvizo.level2.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCacheDb extends SQLiteOpenHelper {
    private Context context;

    public ImageCacheDb(Context context) {
        super(context, "image_cache.db", null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // code is the key's hashCode and file is an absolute path. lastUpdate is a save time, and
        // refresh and living are durations measured from it, all in milliseconds.
        String sql = "create table cache(code integer, file vchar(128), lastUpdate long, refresh long, living long);";
        db.execSQL(sql);

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A null array is ignored. Two keys with equal hash codes share one row, so saving either one
     * overwrites the other.
     */
    public final void saveToCache(String key, byte[] result) {
        if (result != null) {
            SQLiteDatabase db = getWritableDatabase();
            String code = String.format("%d", key.hashCode());
            String sql = "select * from cache where code=? ";
            Cursor cur = db.rawQuery(sql, new String[]{code});
            // Any existing entry is removed first: the first row's file is deleted and every row
            // with that code is dropped, so at most one row per code remains after the insert
            // below.
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    int idx = cur.getColumnIndex("file");
                    File file = new File(cur.getString(idx));
                    new RuntimeException("delete file");
                    file.delete();
                }

                sql = "delete from cache where code=" + code;
                db.execSQL(sql);
            }

            cur.close();
            db.close();
            File cacheDir = this.getImageCacheDir();
            try {
                File file = File.createTempFile("tmp_", ".cache", cacheDir);
                FileOutputStream e = new FileOutputStream(file);
                try {
                    e.write(result);
                } finally {
                    e.close();
                }
                ContentValues values = new ContentValues();
                values.put("code", key.hashCode());
                values.put("file", file.getAbsolutePath());
                values.put("lastUpdate", System.currentTimeMillis());
                // 1296000000 ms is 15 days until a refresh is due, and 2592000000 ms is 30 days of
                // life.
                values.put("refresh", 1296000000L);
                values.put("living", 2592000000L);
                db = getWritableDatabase();
                db.insert("cache", null, values);
                db.close();
            } catch (FileNotFoundException ignored) {
                ;
            } catch (IOException ignored) {
                ;
            }
        }

    }

    /**
     * Returns the stored bytes only if a row exists whose age is below living. Otherwise, or if
     * the file cannot be read, it returns null.
     */
    public final byte[] loadFromCache(String key) {
        byte[] result = null;
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from cache where code=? and (? - lastUpdate)<living";
        // The current time is bound as a parameter so SQLite computes the age. For example, an
        // entry saved at 1000 and read at 5000 has age 4000.
        String[] params = new String[]{String.format("%d", key.hashCode()), String.format("%d", System.currentTimeMillis())};
        Cursor cur = db.rawQuery(sql, params);
        if (cur.getCount() > 0 && cur.moveToFirst()) {
            int idx = cur.getColumnIndex("file");
            String fileName = cur.getString(idx);

            try {
                File file = new File(fileName);
                FileInputStream e = new FileInputStream(fileName);
                try {
                    result = new byte[e.available()];
                    e.read(result);
                } finally {
                    e.close();
                }
            } catch (FileNotFoundException ignored) {
                result = null;
            } catch (IOException ignored) {
                result = null;
            }
        }

        cur.close();
        db.close();
        return result;
    }

    /**
     * Defaults to true. Only a matching row younger than its refresh window makes it false, and a
     * database error also counts as a refresh being due.
     */
    public final boolean needsRefresh(String key) {
        boolean result = true;
        SQLiteDatabase db = null;
        Cursor cur = null;

        try {
            db = getReadableDatabase();
            String sql = "select * from cache where code=? and (? - lastUpdate)<refresh";
            String[] params = new String[]{String.valueOf(key.hashCode()), String.valueOf(System.currentTimeMillis())};
            cur = db.rawQuery(sql, params);
            if (cur.getCount() > 0) {
                result = false;
            }
        } catch (SQLiteException ignored) {
            result = true;
        } finally {
            if (cur != null) {
                cur.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * Deletes files and rows whose age exceeds living. This uses > while loadFromCache uses <, so
     * an entry aged exactly its living window is neither served nor cleared until one more
     * millisecond passes.
     */
    public final void clearExpired() {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "select * from cache where (? - lastUpdate)>living";
        String[] params = new String[]{String.format("%d", System.currentTimeMillis())};
        Cursor cur = db.rawQuery(sql, params);
        if (cur.getCount() > 0) {
            StringBuilder totalSql = new StringBuilder();

            while (cur.moveToNext()) {
                int idx = cur.getColumnIndex("file");
                String file = cur.getString(idx);

                File f = new File(file);
                new RuntimeException("delete file");
                f.delete();
                // Collects every expired code into one statement, such as "delete from cache where
                // code=12 OR code=34", which runs after the loop.
                if (totalSql.length() > 0) {
                    totalSql.append(" OR ");
                } else {
                    totalSql.append("delete from cache where ");
                }

                totalSql.append("code=");
                totalSql.append(cur.getInt(cur.getColumnIndex("code")));
            }
            db.execSQL(totalSql.toString());
        }

        cur.close();
        db.close();
    }

    /**
     * When external storage is mounted, the directory is a per-package folder there; otherwise the
     * app's cache directory is used. If reading the external path throws, path stays empty and the
     * directory becomes "/image_cache/".
     */
    private File getImageCacheDir() {
        String path = "";
        String state = Environment.getExternalStorageState();
        if (state != null && state.equals("mounted")) {
            try {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eStock/" + this.context.getPackageName();
            } catch (Exception ignored) {
                ;
            }
        } else {
            path = this.context.getCacheDir().getAbsolutePath();
        }

        String subdir = path + "/image_cache/";
        File tempDir = new File(subdir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        return tempDir;
    }
}
