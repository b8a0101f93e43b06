/*
 * A CJsonObject subclass that can be sent in a Parcel and holds a list of history elements. Only
 * the superclass state crosses the parcel, through super(in) and super.writeToParcel, and reset
 * does nothing. CREATOR is what rebuilds an instance on the receiving side.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.json.CBigNewsUnExpiredHistoryElement;
import com.galvizo.data.json.CJsonObject;

import java.util.ArrayList;

public class CBigNewsUnExpiredHistoryData extends CJsonObject {
    private ArrayList<CBigNewsUnExpiredHistoryElement> elements;

    public CBigNewsUnExpiredHistoryData() {
        super();
        elements = new ArrayList<CBigNewsUnExpiredHistoryElement>();
    }

    @Override
    public final void reset() {
    }

    public static final Parcelable.Creator<CBigNewsUnExpiredHistoryData> CREATOR = 
        new Parcelable.Creator<CBigNewsUnExpiredHistoryData>() {
            public CBigNewsUnExpiredHistoryData createFromParcel(Parcel in) {
                CBigNewsUnExpiredHistoryData info = new CBigNewsUnExpiredHistoryData(in);
                return info;
            }

            public CBigNewsUnExpiredHistoryData[] newArray(int size) {
                return new CBigNewsUnExpiredHistoryData[size];
            }
        };

    /**
     * elements starts empty here, because only what the superclass wrote to the parcel is
     * restored.
     */
    public CBigNewsUnExpiredHistoryData(Parcel in) {
        super(in);
        elements = new ArrayList<CBigNewsUnExpiredHistoryElement>();
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
