/*
 * Holds a piece of text with a display color, an optional second text and an integer kind, and can
 * be passed in a Parcel or by Java serialization. The no-argument constructor takes its color from
 * StyleConfig.g_rgbText and leaves both texts empty.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ColorText implements Parcelable, Serializable {
    private int kind = 0;
    protected int color = StyleConfig.g_rgbText;
    protected String text = "";
    protected String subText = "";

    /**
     * Reads kind, color and text in the order writeToParcel writes them. ColorTextExt reads its
     * own value right after these three, so the order must not change.
     */
    protected ColorText(Parcel in) {
        kind =in.readInt();
        color = in.readInt();
        text = in.readString();
    }
    
    public ColorText() {
        
    }
    
    public ColorText(String text, String subText, int color) {
        kind = 0;
        this.text = text;
        this.subText = subText;
        this.color = color;
    }
    
    public ColorText(int kind, String text, int color) {
        this.kind = kind;
        this.text = text;
        this.color = color;
    }
    
    public final String getSubText() {
        return subText;
    }
    
    public final int getColor() {
        return color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final String getText() {
        return text;
    }
    
    public final void setText(String s) {
        text = s;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses append their own fields after these three values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeInt(color);
        dest.writeString(text);
    }
    
    public static final Parcelable.Creator<ColorText> CREATOR = new Parcelable.Creator<ColorText>() {
        public ColorText createFromParcel(Parcel in) {
            return new ColorText(in);
        }

        public ColorText[] newArray(int size) {
            return new ColorText[size];
        }
    };
}
