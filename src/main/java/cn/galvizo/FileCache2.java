/*
 * Stores cache entries as files named by key under one directory, and loads them back through a
 * caller-supplied StreamReader.
 */
package cn.galvizo;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * File system based cache. Cache entries are saved as files in the cache
 * directory.
 */
public final class FileCache2 extends CacheBase {
	private boolean useExternalStorage = true;
	private String cacheDir = null;

	public FileCache2(Context context, String folder, boolean external) {
		useExternalStorage = external;
		cacheDir = getCacheDir(context, folder);
	}

	/**
	 * The root is external storage when asked for and available, otherwise the app's cache
	 * directory; AppState's image cache path and the folder are appended, and the directories are
	 * created.
	 */
	private String getCacheDir(Context context, String folder) {
		String dir = "";
		if (useExternalStorage) {
			try {
				dir += Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			} catch (Exception e) {
			}
		}

		if (dir == null || dir.equals(""))
			dir += context.getApplicationContext().getCacheDir()
					.getAbsolutePath();
		dir += com.galvizo.data.AppState.getImageCacheDir(context) + folder;
		new File(dir).mkdirs();

		return dir;
	}

	/**
	 * Returns null when the file is missing or reading fails with an IOException; once opened, the
	 * stream is closed in the finally block.
	 */
	public final synchronized Object load(String key, StreamReader re) {
		File file = new File(cacheDir + "/" + key);
		BufferedInputStream bi = null;
		Object value = null;
		try {
			if (file.exists()) {
				bi = new BufferedInputStream(new FileInputStream(file));
				value = re.read(bi);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (bi != null) {
					bi.close();
				}
			} catch (IOException e) {
			}
		}
		return value;
	}

}
