/*
 * Reads the "ind_type_list" setting as semicolon-separated integers and returns them as an int
 * array.
 */
package cn.galvizo;

import android.content.Context;
import android.text.TextUtils;

public final class IndTypeUtil  {



    public static int[] getIndTypes(Context context){
        SettingsStore mSettingsStore =  SettingsStore.getInstance(context);
        String indTypes = mSettingsStore.getString("ind_type_list");
        int[] indTypeArr = null;
        // A missing or empty setting returns null rather than an empty array.
        if (!TextUtils.isEmpty(indTypes)) {
            String[] elements = indTypes.split(";");
            indTypeArr = new int[elements.length];
            for (int i = 0; i < indTypeArr.length; i++) {
                // An entry that fails to parse keeps the default 0, so "3;x;5" gives [3, 0, 5];
                // trailing empty entries are dropped by split.
                try {
                    indTypeArr[i] = Integer.parseInt(elements[i]);
                } catch (NumberFormatException e) {

                }
            }
        }
        return indTypeArr;
    }

}
