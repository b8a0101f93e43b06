/*
 * Carries a JSON payload through CJsonObject and can be sent in a Parcel. All parceling is done by
 * the superclass: writeToParcel only delegates, and the Parcel constructor restores state with
 * super(in). That constructor then gives the element, head and foot lists fresh empty instances.
 * CREATOR is the hook the platform calls to rebuild an instance from a parcel.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.json.CBigNewsUnExpiredElement;
import com.galvizo.data.json.CJsonObject;

import java.util.ArrayList;

public class CBigNewsUnExpiredData extends CJsonObject
{
    private ArrayList<CBigNewsUnExpiredElement> elements;
    private ArrayList<UnExpiredListHead> listHeads;
    private ArrayList<UnExpiredListFoot> listFoots;

    public static final Parcelable.Creator<CBigNewsUnExpiredData> CREATOR = 
        new Parcelable.Creator<CBigNewsUnExpiredData>() {
            public CBigNewsUnExpiredData createFromParcel(Parcel in) {
                CBigNewsUnExpiredData info = new CBigNewsUnExpiredData(in);
                return info;
            }

            public CBigNewsUnExpiredData[] newArray(int size) {
                return new CBigNewsUnExpiredData[size];
            }
        };

     public CBigNewsUnExpiredData() {
         elements = new ArrayList<CBigNewsUnExpiredElement>();
         listHeads = new ArrayList<UnExpiredListHead>();
         listFoots = new ArrayList<UnExpiredListFoot>();
     }

     public CBigNewsUnExpiredData(Parcel in) {
         super(in);
         elements = new ArrayList<CBigNewsUnExpiredElement>();
         listHeads = new ArrayList<UnExpiredListHead>();
         listFoots = new ArrayList<UnExpiredListFoot>();
     }

    @Override
    public final void reset() {
    }

    @Override
    public final void setJson(String json) {
        super.setJson(json);
    }

    /**
     * Anything added to the parcel here must be read back in the same order in the Parcel
     * constructor, after super(in).
     */
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
 }
