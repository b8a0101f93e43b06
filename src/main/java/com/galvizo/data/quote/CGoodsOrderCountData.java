package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order queue counts of one goods (21901): buy and sell order totals and the queue counts by
 * size class, or the notice text where queues are not supported.
 */
public class CGoodsOrderCountData implements Parcelable {
	public static final Parcelable.Creator<CGoodsOrderCountData> CREATOR = new Parcelable.Creator<CGoodsOrderCountData>() {
		public CGoodsOrderCountData createFromParcel(Parcel in) {
			return new CGoodsOrderCountData(in);
		}

		public CGoodsOrderCountData[] newArray(int size) {
			return new CGoodsOrderCountData[size];
		}
	};

	public String notice;
	public int time;
	public int openType;
	public long buyOrder;
	public long[] orderDirections;
	public int clearType;
	public long sellOrder;
	public long[] sellOrderCounts;

	public CGoodsOrderCountData() {
	}

	protected CGoodsOrderCountData(Parcel in) {
		notice = in.readString();
		time = in.readInt();
		openType = in.readInt();
		buyOrder = in.readLong();
		orderDirections = in.createLongArray();
		clearType = in.readInt();
		sellOrder = in.readLong();
		sellOrderCounts = in.createLongArray();
	}

	/** Makes the two count arrays (four size classes each). */
	public final void init() {
		orderDirections = new long[4];
		sellOrderCounts = new long[4];
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(notice);
		dest.writeInt(time);
		dest.writeInt(openType);
		dest.writeLong(buyOrder);
		dest.writeLongArray(orderDirections);
		dest.writeInt(clearType);
		dest.writeLong(sellOrder);
		dest.writeLongArray(sellOrderCounts);
	}
}
