/*
 * Process-wide wrapper over the private "settings" SharedPreferences; every put commits
 * synchronously before returning.
 */
package cn.galvizo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class SettingsStore {

    private static SettingsStore mInstance;
    private Context mContext = null;

    private SettingsStore(Context context) {
        mContext = context;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static SettingsStore getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SettingsStore(context);
        }
        return mInstance;
    }

    /**
     * Its null initializer runs before the constructor body, so the constructor's assignment is
     * not overwritten.
     */
    private SharedPreferences prefs = null;

    public final void putByte(String prefKey, byte value) {
        Editor editor = this.prefs.edit();
        // Stored as an int with the sign kept, so byte -1 reads back as int -1.
        editor.putInt(prefKey, value);
        editor.commit();
    }

    public final void putString(String key, String value) {
        Editor editor = this.prefs.edit();
        editor.putString(key,value);
        editor.commit();
    }

    public final void putInt(String key, int value) {
        Editor editor = this.prefs.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    public final void setFlag(String key) {
        Editor editor = this.prefs.edit();
        editor.putBoolean(key, true);
        editor.commit();
    }

    public final String getString(String key) {
        // Returns null when the key is absent.
        return this.prefs.getString(key, null);
    }

    public final int getInt(String key) {
        // An absent key yields 16777225, not 0.
        return this.prefs.getInt(key,16777225);
    }
}
