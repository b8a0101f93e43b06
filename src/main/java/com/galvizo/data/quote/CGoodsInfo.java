/*
 * Describes one item by market, category, timestamp, unit and text fields, with optional extra and
 * detail text, and copies it across Android Parcels. The public six-argument constructor routes
 * through a private one that trims a bracketed suffix off the title and strips carriage returns
 * from title and description; copy() reuses that path. Parcelling is order-sensitive: each
 * optional string is written only when its flag is set, and the reader checks the same flag before
 * reading it.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**--------------------
 * 商品信息
 * ----------------------
 */ 
public class CGoodsInfo implements Parcelable, Serializable {
	public static final Creator<CGoodsInfo> CREATOR = new Creator()
	{
		
		public final CGoodsInfo createFromParcel(Parcel parcel)
		{
			return new CGoodsInfo(parcel);
		}

		
		public final Object[] newArray(int size)
		{
			return new CGoodsInfo[size];
		}
	};
	public int category;
	public String code;
	public String description;
	public String detailText;
	public boolean detailed;
	public String extraText;
	public int kindFlag;
	public short market;
	public String remark;
	public String title;
	public int unit;
	public long timestamp;
	public int volume;
	/** The info text request failed; failReason says why. Not parcelled. */
	public boolean failed;
	public String failReason;

	public CGoodsInfo()
	{
		title = "";
		remark = "";
		code = "";
		description = "";
		volume = 0;
		kindFlag = 0;
		extraText = null;
		detailed = false;
		detailText = null;
	}

	public CGoodsInfo(int category, long timestamp, int volume, String title, String description)
	{
		// Chains with market 500 and unit 0; volume is assigned afterwards because the chained
		// constructor leaves it at 0.
		this((short)500, category, timestamp, 0, title, description);
		this.volume = volume;
	}
	public CGoodsInfo(Parcel parcel)
	{
		title = "";
		remark = "";
		code = "";
		description = "";
		volume = 0;
		kindFlag = 0;
		extraText = null;
		detailed = false;
		detailText = null;
		// Market travels as an int and is narrowed back to short here.
		market = (short) parcel.readInt();
		category = parcel.readInt();
		volume = parcel.readInt();
		unit = parcel.readInt();
		timestamp = parcel.readLong();
		title = parcel.readString();
		remark = parcel.readString();
		code = parcel.readString();
		description = parcel.readString();
		kindFlag = parcel.readInt();
		// extraText is in the parcel only when kindFlag is nonzero, so this check must mirror
		// writeToParcel.
		if (kindFlag != 0)
			extraText = parcel.readString();
		boolean z;
		if (parcel.readByte() != 0)
			z = true;
		else
			z = false;
		detailed = z;
		if (detailed)
			detailText = parcel.readString();
	}
	private CGoodsInfo(short goodsMarket, int goodsCategory, long time, int goodsUnit, String goodsTitle, String goodsDescription, byte flag)
	{
		title = "";
		remark = "";
		code = "";
		description = "";
		volume = 0;
		kindFlag = 0;
		extraText = null;
		detailed = false;
		detailText = null;
		String trimmedTitle = goodsTitle;
		// cut a bracketed month suffix off the end of the title
		if (goodsTitle != null)
		{
			if (goodsTitle.length() <= 0)
			{
				trimmedTitle = goodsTitle;
			} else
			{
				// The search starts 15 characters from the end (String.indexOf treats a negative
				// start as 0); if the character is absent, monthIndex is -1, both checks fail and
				// the whole title is kept. Example: a match at index 10 with '(' at index 8 gives
				// substring(0, 7), which also drops the character just before '('.
				int monthIndex = goodsTitle.indexOf("\u6708", goodsTitle.length() - 15);
				if (monthIndex - 2 <= 0 || goodsTitle.charAt(monthIndex - 2) != '(')
					if (monthIndex - 3 > 0 && goodsTitle.charAt(monthIndex - 3) == '(')
					{
						trimmedTitle = goodsTitle.substring(0, monthIndex - 4);
					} else
					{
						trimmedTitle = goodsTitle;
					}
				else
					trimmedTitle = goodsTitle.substring(0, monthIndex - 3);
			}
		}
		market = goodsMarket;
		category = goodsCategory;
		timestamp = time;
		unit = goodsUnit;
		title = trimmedTitle.replace("\r", "");
		description = goodsDescription.replace("\r", "");
	}

	public CGoodsInfo(short market, int category, long timestamp, int unit, String title, String description)
	{
		this(market, category, timestamp, unit, title, description, (byte)0);
	}

	/**
	 * Carries market, category, timestamp, unit, title, description, volume and code; remark, the
	 * flags, extra and detail text and the failure fields return to their defaults.
	 */
	public CGoodsInfo copy()
	{
		CGoodsInfo info = new CGoodsInfo(market, category, timestamp, unit, title, description, (byte)0);
		info.volume = volume;
		info.code = code;
		return info;
	}

	public int describeContents()
	{
		return 0;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("title : ").append(title).append(" hashCode : ").append(hashCode());
		return buffer.toString();
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		 parcel.writeInt(market);
		 parcel.writeInt(category);
		 parcel.writeInt(volume);
		 parcel.writeInt(unit);
		 parcel.writeLong(timestamp);
		 parcel.writeString(title);
		 parcel.writeString(remark);
		 parcel.writeString(code);
		 parcel.writeString(description);
		 parcel.writeInt(kindFlag);
		 if (kindFlag != 0)
			 parcel.writeString(extraText);
		// Writes detailed as a 1/0 byte, which the Parcel constructor reads back with any nonzero
		// value meaning true.
		byte detailedFlag = (byte) (detailed ? 1 : 0);
		 parcel.writeByte(detailedFlag);
		 if (detailedFlag != 0)
			 parcel.writeString(detailText);
	}
}
