/*
 * A Parcelable JSON object with no fields of its own: reset does nothing, and parcelling and its
 * CREATOR only delegate to CJsonObject.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CNormalInfo extends CJsonObject {

    @Override
    public final void reset() {

    }

    public CNormalInfo(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }

    public static final Parcelable.Creator<CNormalInfo> CREATOR = new Parcelable.Creator<CNormalInfo>() {
        @Override
        public CNormalInfo createFromParcel(Parcel source) {
            return new CNormalInfo(source);
        }

        @Override
        public CNormalInfo[] newArray(int size) {
            return new CNormalInfo[size];
        }
    };

}
