/*
 * Holds the capital flow result of a block: the codes and CGoods of the largest holders and of the
 * most active goods, plus the request param that produced them. The Parcel constructor and
 * writeToParcel must keep the same order: block type, start date, K-line minutes, goods count,
 * both code arrays, the complete flag, the param, then the two goods lists.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.pack.param.quote.YMCapitalDataParam;

import java.util.Vector;

/**
 * Capital flow of a block: the goods with the largest holdings and the most active goods.
 */
public class CCapitalData implements Parcelable {
	public static final Parcelable.Creator<CCapitalData> CREATOR = new Parcelable.Creator<CCapitalData>() {
		public CCapitalData createFromParcel(Parcel in) {
			return new CCapitalData(in);
		}

		public CCapitalData[] newArray(int size) {
			return new CCapitalData[size];
		}
	};

	public byte blockType;
	public int startDate;
	public int kLineMin;
	public int goodsCount;
	public int[] holderCodes;
	public int[] activeCodes;
	public Vector<CGoods> holderGoods = new Vector<CGoods>();
	public Vector<CGoods> activeGoods = new Vector<CGoods>();
	public boolean complete;
	private YMCapitalDataParam param;

	public CCapitalData() {
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them. A new field must be added at
	 * the same position in both methods, or every later value shifts.
	 */
	protected CCapitalData(Parcel in) {
		blockType = in.readByte();
		startDate = in.readInt();
		kLineMin = in.readInt();
		goodsCount = in.readInt();
		holderCodes = in.createIntArray();
		activeCodes = in.createIntArray();
		// complete travels as an int, 1 or 0, matching the writeInt in writeToParcel.
		complete = in.readInt() != 0;
		param = in.readParcelable(YMCapitalDataParam.class.getClassLoader());
		// readTypedList fills the lists created by the field initializers so that they hold the
		// parcel's entries.
		in.readTypedList(holderGoods, CGoods.CREATOR);
		in.readTypedList(activeGoods, CGoods.CREATOR);
	}

	/** The request this data answers. */
	public final void setParam(YMCapitalDataParam param) {
		this.param = param;
	}

	public final YMCapitalDataParam getParam() {
		return param;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(blockType);
		dest.writeInt(startDate);
		dest.writeInt(kLineMin);
		dest.writeInt(goodsCount);
		dest.writeIntArray(holderCodes);
		dest.writeIntArray(activeCodes);
		dest.writeInt(complete ? 1 : 0);
		// writeParcelable records the param's class with it, so the reader can recreate it through
		// YMCapitalDataParam's class loader. A null param is written and read back as null.
		dest.writeParcelable(param, flags);
		dest.writeTypedList(holderGoods);
		dest.writeTypedList(activeGoods);
	}
}
