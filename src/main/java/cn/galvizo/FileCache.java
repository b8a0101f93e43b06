/*
 * Keeps small text files in an app cache subdirectory named file. init chooses external cache
 * storage when available, else internal, records the path in a static field and creates the
 * directory. The static readFile and writeFile build paths from that field, so init must run
 * first. Read and write errors are printed and swallowed.
 */
package cn.galvizo;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File 缓存
 * 
 */
public final class FileCache {

	private Context context;
	private static String cacheDir;
	private static FileCache instance;

	public static FileCache getInstance() {
		if (instance == null)
			instance = new FileCache();
		return instance;
	}

	public void init(Context context) {
		this.context = context;

		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache is the fallback.
		if (context.getExternalCacheDir() == null) {
			cacheDir = context.getCacheDir().getPath() + "/file";
		} else {
			cacheDir = context.getExternalCacheDir().getPath() + "/file";
		}

		if (cacheDir != null) {
			File temp = new File(cacheDir);
			if (!temp.exists()) {
				temp.mkdirs();
			}
		}

	}

	/**
	 * 读取文件内容
	 * 
	 * @param filename
	 * @return
	 */
	public static String readFile(String filename) {
		String path = cacheDir + "/" + filename;

		File file = new File(path);

		if (file.exists()) {

			try {
				FileInputStream fis = new FileInputStream(file);
				try {

				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				int count;

				while (true) {

					if ((count = fis.read(buffer)) == -1) {
						break;
					}

					bos.write(buffer, 0, count);
				}

				bos.close();
				fis.close();

				// Decodes with the platform default charset, the same one writeFile uses with
				// getBytes.
				return new String(bos.toByteArray());
				} finally {
					fis.close();
				}

			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}

		// null means the file is missing or could not be read.
		return null;
	}

	/**
	 * 写入文件内容
	 * 
	 * @param filename
	 * @param content
	 */
	public static void writeFile(String filename, String content) {
		if (TextUtils.isEmpty(cacheDir))
			return;
		String path = cacheDir + "/" + filename;

		File file = new File(path);
		File fDir = new File(cacheDir);

		if (!fDir.exists()) {
			fDir.mkdirs();
		}

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// Null or empty content still truncates the file to zero length.
		if (TextUtils.isEmpty(content))
			content = "";

		try {
			// Opened without append, so each write replaces the whole previous content.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(content.getBytes());
			} finally {
				fos.close();
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
