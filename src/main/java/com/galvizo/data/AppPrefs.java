/*
 * Central store for app settings and cached data, reached through an eagerly built singleton whose
 * Context is set by init(). Text caches go through FileCache, using the file name and data that a
 * CacheRequest supplies. Bitmaps are read from and written to plain files, and small flags and
 * numbers live in the private SharedPreferences file "EStockPreferences". Each preference helper
 * takes its own Context and does nothing when it is null, in which case its getter returns 0 or
 * false; writes use commit(), which blocks until stored.
 */
package com.galvizo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.galvizo.FileCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 程序配置项和数据缓存的API
 * 
 */
public final class AppPrefs {

	// 保存图片的压缩质量
	private static int bitmapQuality = 100;

	/**
	 * Set only by init(); loadCache() skips both its read and its callback while this is null, but
	 * saveCache() and the static helpers never consult it.
	 */
	private Context context;

	// 单例
	private final static AppPrefs instance = new AppPrefs();

	private AppPrefs() {
	}

	public static AppPrefs getInstance() {
		return instance;
	}

	/**
	 * Must run before loadCache() can deliver anything; calling it again replaces the stored
	 * Context.
	 */
	public static void init(Context c) {
		instance.context = c;
	}

	/** The application context given to init(), or null before it. */
	public final Context getContext() {
		return context;
	}

	/**
	 * 保存本地文档
	 * 
	 * @param caller 缓存请求
	 */
	public static void saveCache(CacheRequest caller) {
		// Writes whatever getCacheData() returns under getCacheFileName(); unlike loadCache(), no
		// Context check is made here.
		FileCache.getInstance();
		FileCache.writeFile(caller.getCacheFileName(),
				caller.getCacheData());
	}

	/**
	 * 从文件中读取数据
	 * 
	 * @param caller 缓存请求
	 */
	public final void loadCache(CacheRequest caller) {
		if (this.context != null) {
			String data = "";
			FileCache.getInstance();
			data = FileCache.readFile(caller.getCacheFileName());
			// A null read reaches the caller as "{}", so onLoaded never receives null; an empty
			// string is passed on unchanged.
			caller.onLoaded((data == null) ? "{}" : data);
		}
	}

	/**
	 * Returns null when the file is missing or BitmapFactory cannot decode it; exceptions are
	 * swallowed and the stream is closed in the finally block.
	 */
	public static Bitmap loadBitmap(String fileName) {
		Bitmap bitmap = null;
		File bitmapFile = new File(fileName);
		BufferedInputStream bis = null;
		try {
			if (bitmapFile.exists()) {
				bis = new BufferedInputStream(new FileInputStream(bitmapFile));
				bitmap = BitmapFactory.decodeStream(bis);

			}
		} catch (FileNotFoundException e) {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e1) {
				}
			}
		} catch (Exception e) {
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e1) {
			}
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
			}
		}
		return bitmap;
	}

	/**
	 * Replaces any existing file with a freshly created one and writes the bitmap as PNG at
	 * bitmapQuality; with a null bitmap the new file is left empty, and I/O errors are swallowed.
	 */
	public static void saveBitmap(String fileName, Bitmap bitmap) {
		File bitmapFile = new File(fileName);
		BufferedOutputStream bos = null;
		try {
			if (bitmapFile.exists()) {
				bitmapFile.delete();
			}
			bitmapFile.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(bitmapFile));
			// 以PNG格式写出图片
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, bitmapQuality, bos);
			}
		} catch (FileNotFoundException e) {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
				}
			}
		} catch (IOException e) {
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e1) {
			}
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Empties the cache file by writing an empty string through FileCache.
	 */
	public static void clearCache(String fileName) {
		FileCache.getInstance();
		FileCache.writeFile(fileName, "");
	}

	public static void setZxgGuiderType(Context ctx, int type) {
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			// Kept under its own key, separate from the storage_guider_type value that
			// resetGuiderType() and getGuiderType() use.
			preferences.edit().putInt("storage_zxg_guider_type", type)
					.commit();
		}
	}

	public static int getZxgGuiderType(Context ctx) {
		int type = 0;
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			type = preferences.getInt("storage_zxg_guider_type", 0);
		}
		return type;
	}

	public static void resetGuiderType(Context ctx) {
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			// Writing 0 gives the same value that getGuiderType() returns when the key is absent.
			preferences.edit().putInt("storage_guider_type", 0).commit();
		}
	}

	public static int getGuiderType(Context ctx) {
		int type = 0;
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			type = preferences.getInt("storage_guider_type", 0);
		}
		return type;
	}

	public static void hideGuider(Context ctx) {
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			preferences.edit().putBoolean("guider_showing", false).commit();
		}
	}

	public static boolean isGuiderShowing(Context ctx) {
		boolean showing = false;
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			showing = preferences.getBoolean("guider_showing", false);
		}
		return showing;
	}

	public static void setUpgradeDialogWaiting(Context ctx, boolean value) {
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			preferences.edit().putBoolean("upgrade_dialog_waiting", value)
					.commit();
		}
	}

	public static boolean isUpgradeDialogWaiting(Context ctx) {
		boolean waiting = false;
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			waiting = preferences.getBoolean("upgrade_dialog_waiting", false);
		}
		return waiting;
	}

	public static void setBengbengWaiting(Context ctx, boolean value) {
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			preferences.edit().putBoolean("bengbeng_waiting", value).commit();
		}
	}

	public static boolean isBengbengWaiting(Context ctx) {
		boolean waiting = false;
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			waiting = preferences.getBoolean("bengbeng_waiting", false);
		}
		return waiting;
	}

	// ---------------------------------------------
	// webview textsize
	// ---------------------------------------------
	public static void setWebviewTextSize(Context ctx, int type) {
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			// Stores the value as given, with no range check; getWebviewTextSize() returns 0 until
			// something is stored.
			preferences.edit().putInt("webviewtextsize", type).commit();
		}
	}

	public static int getWebviewTextSize(Context ctx) {
		int type = 0;
		if (ctx != null) {
			SharedPreferences preferences = ctx.getSharedPreferences(
					"EStockPreferences", Context.MODE_PRIVATE);
			type = preferences.getInt("webviewtextsize", 0);
		}
		return type;
	}

	public static void clearInfoTypePrefs(Context ctx) {
		// 重设为开启
		AppState.enableSound = true;
		// The sound flag above is reset even when ctx is null; only the preference removal depends
		// on ctx.
		SharedPreferences preferences = (ctx != null) ? ctx.getSharedPreferences(
				"EStockPreferences", Context.MODE_PRIVATE) : null;
		if (preferences != null) {
			List<String> keys = new ArrayList<String>();
			String key = "info_type_id";
			if (preferences.contains(key)) {
				String type_ids = preferences.getString(key, null);
				// The base key holds ids joined by ';'. For "3;7" the keys info_type_id_3,
				// info_type_id_7 and info_type_id are queued; an empty value queues only the base
				// key, and split drops trailing empty pieces.
				String[] ids = (!TextUtils.isEmpty(type_ids)) ? type_ids
						.split(";") : null;
				if (ids != null && ids.length > 0) {
					for (String id : ids) {
						keys.add(key + "_" + id);
					}
				}
				keys.add(key);
			}
			// All removals share one editor and one commit, so they are stored together; nothing
			// is written when the base key was absent.
			if (!keys.isEmpty()) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					for (int i = 0, size = keys.size(); i < size; i++) {
						editor.remove(keys.get(i));
					}
					editor.commit();
				}
			}
		}
	}
}
