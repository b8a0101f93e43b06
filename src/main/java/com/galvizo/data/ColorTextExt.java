package com.galvizo.data;

import android.os.Parcel;

public class ColorTextExt extends ColorText {
    private int extraValue = 0;

    public ColorTextExt(int extra, String t, int cl) {
        super();
        this.text = t;
        this.color = cl;
        this.extraValue = extra;
    }
    
    public final int getExtraValue() {
        return extraValue;
    }
    
    /**
     * extraValue goes after the base fields, so a reader must take it last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(extraValue);
    }
}
