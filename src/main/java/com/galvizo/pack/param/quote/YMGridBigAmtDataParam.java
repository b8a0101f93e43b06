/*
 * Carries the large-order grid request, command 3203, which needs no goods id. Sort type and start
 * index have getters but no setters here. The setters store the reply's goods ids, amounts and
 * totals, and getTotalCount counts those ids. The parcel holds the superclass part and then the
 * fields in declaration order.
 */
package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.pack.param.YMDataParam;

/**
 * The big-amount (large order) grid, command 3203; the reply fills the goods, their amounts
 * and the totals. A parcel holds the superclass fields, sortType, startIndex, totalHand,
 * totalAmount, goodsIds, amounts.
 */
public class YMGridBigAmtDataParam extends YMDataParam {

	protected byte sortType;
	protected int startIndex;
	protected int totalHand;
	protected int totalAmount;
	protected int[] goodsIds;
	protected int[] amounts;

	public YMGridBigAmtDataParam() {
		super(3203);
	}

	protected YMGridBigAmtDataParam(Parcel in) {
		super(in);
		sortType = in.readByte();
		startIndex = in.readInt();
		totalHand = in.readInt();
		totalAmount = in.readInt();
		// Null arrays round-trip as null, so an unfilled param still reads back with no ids and no
		// amounts.
		goodsIds = in.createIntArray();
		amounts = in.createIntArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte(sortType);
		dest.writeInt(startIndex);
		dest.writeInt(totalHand);
		dest.writeInt(totalAmount);
		dest.writeIntArray(goodsIds);
		dest.writeIntArray(amounts);
	}

	public static final Parcelable.Creator<YMGridBigAmtDataParam> CREATOR = new Parcelable.Creator<YMGridBigAmtDataParam>() {
		public YMGridBigAmtDataParam createFromParcel(Parcel in) {
			return new YMGridBigAmtDataParam(in);
		}

		public YMGridBigAmtDataParam[] newArray(int size) {
			return new YMGridBigAmtDataParam[size];
		}
	};

	public int[] getGoodsIds() {
		return goodsIds;
	}

	/**
	 * The array is kept as given, not copied; later changes to it show through getGoodsIds.
	 */
	public void setGoodsIds(int[] goodsIds) {
		this.goodsIds = goodsIds;
	}

	public void setAmounts(int[] amounts) {
		this.amounts = amounts;
	}

	public void setTotalHand(int totalHand) {
		this.totalHand = totalHand;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public byte getSortType() {
		return sortType;
	}

	public int getStartIndex() {
		return startIndex;
	}

	/** Number of goods in the reply. */
	public int getTotalCount() {
		// Counts goodsIds only: null gives 0, and three ids give 3 whatever amounts holds.
		return goodsIds == null ? 0 : goodsIds.length;
	}
}
