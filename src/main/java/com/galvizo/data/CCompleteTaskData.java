/*
 * A Parcelable CJsonObject subclass with no state of its own. Both constructors, writeToParcel and
 * CREATOR pass straight through to the superclass, and reset does nothing.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.json.CJsonObject;

public class CCompleteTaskData extends CJsonObject {

    public static final Parcelable.Creator<CCompleteTaskData> CREATOR = 
        new Parcelable.Creator<CCompleteTaskData>() {
            public CCompleteTaskData createFromParcel(Parcel in) {
                CCompleteTaskData info = new CCompleteTaskData(in);
                return info;
            }

            public CCompleteTaskData[] newArray(int size) {
                return new CCompleteTaskData[size];
            }
        };

    public CCompleteTaskData() {
    }

    /**
     * Reads exactly what the superclass writes in writeToParcel.
     */
    public CCompleteTaskData(Parcel in) {
        super(in);
    }

    @Override
    public final void reset() {
        
    }
    
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
