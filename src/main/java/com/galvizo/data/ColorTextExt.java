/*
 * Adds one integer to ColorText and carries it through a Parcel after the inherited fields.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorTextExt extends ColorText {
    private int extraValue = 0;

    /**
     * kind keeps its default of 0 and subText stays empty.
     */
    public ColorTextExt(int extra, String t, int cl) {
        super();
        this.text = t;
        this.color = cl;
        this.extraValue = extra;
    }
    
    /**
     * super(in) must run first, because the parent's three values come before extraValue in the
     * parcel; writeToParcel writes them in that same order.
     */
    protected ColorTextExt(Parcel in) {
        super(in);
        extraValue = in.readInt();
    }
    
    public final int getExtraValue() {
        return extraValue;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(extraValue);
    }
    
    public static final Parcelable.Creator<ColorTextExt> CREATOR = new Parcelable.Creator<ColorTextExt>() {
        public ColorTextExt createFromParcel(Parcel in) {
            return new ColorTextExt(in);
        }

        public ColorTextExt[] newArray(int size) {
            return new ColorTextExt[size];
        }
    };
}
