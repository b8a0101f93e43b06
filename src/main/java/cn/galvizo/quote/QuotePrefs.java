/*
 * Stores and reads boolean settings in one private SharedPreferences file; a key never written
 * reads as false.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写 EStockPreferences 中的布尔型偏好设置
 */
public final class QuotePrefs {

    private final static String PREFERENCE_PATH = "EStockPreferences";

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_PATH,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning and reports success, so a read right after
        // sees the value.
        editor.commit();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_PATH,
                Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

}
