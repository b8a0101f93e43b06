/*
 * Bundles six integer page settings and an enabled flag so they can travel between components in a
 * Parcel. type comes from the constructor, and the setters change the other settings and return
 * this so calls can be chained. subType can only change by reading a parcel.
 */
package com.galvizo.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CPageArguments implements Parcelable
{
    private int type = 0x0010;
    private int variant = 0x0011;
    private int subType = 0x0021;
    private int mode = 0x1001;
    private int flags = 0x0109;
    private int options = 0;
    private boolean enabled;
    
    public CPageArguments(int type)
    {
        super();
        this.type = type;
    }
    
    /**
     * Reads the seven values in the exact order writeToParcel writes them, with flags before mode;
     * swapping the order on either side would mix up those two fields.
     */
    public CPageArguments(Parcel in)
    {
        super();
        type = in.readInt();
        variant = in.readInt();
        subType = in.readInt();
        flags = in.readInt();
        mode = in.readInt();
        options = in.readInt();
        enabled = (in.readInt() == 1);
    }
    
    public final CPageArguments setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }
    
    public final boolean isEnabled()
    {
        return enabled;
    }
    
    public final CPageArguments setFlags(int flags)
    {
        this.flags = flags;
        return this;
    }
    
    public final CPageArguments setMode(int mode)
    {
        this.mode = mode;
        return this;
    }
    
    public final CPageArguments setOptions(int options)
    {
        this.options = options;
        return this;
    }
    
    public final CPageArguments setVariant(int variant)
    {
        this.variant = variant;
        return this;
    }
    
    public final int getType()
    {
        return type;
    }
    
    public final int getVariant()
    {
        return variant;
    }
    
    public final int getSubType()
    {
        return subType;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(type);
        dest.writeInt(variant);
        dest.writeInt(subType);
        // this.flags is needed because the parameter named flags hides the field.
        dest.writeInt(this.flags);
        dest.writeInt(mode);
        dest.writeInt(options);
        // The boolean is sent as 1 or 0, and the Parcel constructor rebuilds it by comparing with
        // 1.
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<CPageArguments> CREATOR = new Parcelable.Creator<CPageArguments>()
    {

        @Override
        public CPageArguments createFromParcel(Parcel in)
        {
            return new CPageArguments(in);
        }

        @Override
        public CPageArguments[] newArray(int size)
        {
            return new CPageArguments[size];
        }
        
    };
}
