/*
 * Holds a current list and a pending list of CNormalInfo, plus the next-page key taken from "PgDn"
 * on each parse. parseResponse itself adds nothing to either list. Neither list nor the key is
 * written to the Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CNormalInfoListData extends CJsonObject {
    // 当前数据列表！
    protected List<CNormalInfo> items = new ArrayList<CNormalInfo>();

    /**
     * A second list that reset clears together with items.
     */
    protected List<CNormalInfo> pendingItems = new ArrayList<CNormalInfo>();

    // 下页数据的查询字段！
    protected String nextPageKey = null;

    public CNormalInfoListData() {

    }

    /**
     * Clears both lists; nextPageKey is left as it is.
     */
    @Override
    public final void reset() {
        if (pendingItems != null) {
            pendingItems.clear();
        }
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public final void parseResponse(final String response) {
        super.parseResponse(response);
        // Replaced on every parse with whatever getString returns for PgDn.
        nextPageKey = getString("PgDn");// 下页数据的查询字段！
    }

    public CNormalInfoListData(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<CNormalInfoListData> CREATOR = new Parcelable.Creator<CNormalInfoListData>() {
        @Override
        public CNormalInfoListData createFromParcel(Parcel source) {
            return new CNormalInfoListData(source);
        }

        @Override
        public CNormalInfoListData[] newArray(int size) {
            return new CNormalInfoListData[size];
        }
    };

}
