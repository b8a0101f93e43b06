/*
 * Holds a content string, which writeToParcel appends after the superclass's parcel data.
 */
package cn.galvizo.community.data;

import android.os.Parcel;

import com.galvizo.data.json.CJsonData;

public class GsrtJsonData extends CJsonData {

    public String content;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
    }

}
