/*
 * Stores boolean flags in a private SharedPreferences file. The first Context passed fixes the
 * preferences object for all later calls. setFlag only writes true and commits synchronously, and
 * getFlag reports false for a key that was never set.
 */
package cn.galvizo;

import android.content.Context;
import android.content.SharedPreferences;

public final class StatisticsHelper {

	static SharedPreferences prefs = null;
	
	private static SharedPreferences getPreferences(Context context){
		if(prefs == null){
			prefs = context.getSharedPreferences("cstock_pf_name", Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	/**
	 * 将key的状态记录为true
	 */
	public static void setFlag(Context context, String key){
		SharedPreferences.Editor ed = getPreferences(context).edit();
		ed.putBoolean(key, true);
		ed.commit();
	}
	
	/**
	 * 返回key记录的状态，默认为false
	 */
	public static boolean getFlag(Context context, String key){
		return getPreferences(context).getBoolean(key, false);
	}
	
}
