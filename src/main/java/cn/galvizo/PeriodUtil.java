/*
 * Saves a period byte under the "period" setting, which SettingsStore stores widened to an int.
 */
package cn.galvizo;

import android.content.Context;

public final class PeriodUtil  {

	public static void setPeriod(Context context, byte period) {
        SettingsStore mSettingsStore = null;
        mSettingsStore =  SettingsStore.getInstance(context);
		mSettingsStore.putByte("period",period);
	}
}
