package cn.galvizo;

import android.content.Context;

/**
 * Base of the app's named local stores: the store's name, its open mode and the directory its
 * files go to when they live on the SD card (null: the app's own storage).
 */
public abstract class DataStore {

	protected final Context context;
	protected final String name;
	protected final byte mode;
	protected String sdCardDir;

	protected DataStore(Context context, String name, byte mode) {
		this.context = context;
		this.name = name;
		this.mode = mode;
	}
}
