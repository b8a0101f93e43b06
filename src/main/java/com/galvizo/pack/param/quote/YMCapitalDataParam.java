/*
 * Carries a capital-data request for one goods, built with command 25301 and the goods id. Its
 * other request fields (block, sort, kind, holder and active limits) keep their defaults here,
 * since the class offers getters for them but no setters. The setters fill the reply part: scale,
 * K-line minute, start date, the two code arrays and the complete flag. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, after the superclass part.
 */
package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.pack.param.YMDataParam;

/**
 * Capital (holder/active fund flow) data of a goods or block, command 25301. The reply hands
 * back the scale, K-line minute, start date and the holder/active codes. A parcel holds the
 * superclass fields and then every field in declaration order.
 */
public class YMCapitalDataParam extends YMDataParam {

	protected int goodsId;
	protected boolean includeName = true;
	protected byte blockType;
	protected String blockName = "";
	protected byte sortColumn;
	protected byte sortOrder;
	protected byte capitalType;
	/**
	 * Both limits start at 20, and no setter here changes them; only a parcel or a subclass can.
	 */
	protected int maxHolder = 20;
	protected int maxActive = 20;
	protected byte hisDataScale;
	protected int kLineMin;
	protected int startDate;
	protected int[] holderCodes;
	protected int[] activeCodes;
	protected boolean complete;

	public YMCapitalDataParam(int goodsId) {
		super(25301);
		this.goodsId = goodsId;
	}

	protected YMCapitalDataParam(Parcel in) {
		super(in);
		goodsId = in.readInt();
		// Booleans cross the parcel as an int, 1 for true and 0 for false; any nonzero int reads
		// back as true.
		includeName = in.readInt() != 0;
		blockType = in.readByte();
		blockName = in.readString();
		sortColumn = in.readByte();
		sortOrder = in.readByte();
		capitalType = in.readByte();
		maxHolder = in.readInt();
		maxActive = in.readInt();
		hisDataScale = in.readByte();
		kLineMin = in.readInt();
		startDate = in.readInt();
		// createIntArray pairs with writeIntArray, so a null array written comes back null and an
		// empty one comes back empty.
		holderCodes = in.createIntArray();
		activeCodes = in.createIntArray();
		complete = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass fields go first because the reading constructor calls super(in) first. A new
		// field must be added at the same spot with the same type on both sides, or every later
		// read shifts.
		super.writeToParcel(dest, flags);
		dest.writeInt(goodsId);
		dest.writeInt(includeName ? 1 : 0);
		dest.writeByte(blockType);
		dest.writeString(blockName);
		dest.writeByte(sortColumn);
		dest.writeByte(sortOrder);
		dest.writeByte(capitalType);
		dest.writeInt(maxHolder);
		dest.writeInt(maxActive);
		dest.writeByte(hisDataScale);
		dest.writeInt(kLineMin);
		dest.writeInt(startDate);
		dest.writeIntArray(holderCodes);
		dest.writeIntArray(activeCodes);
		dest.writeInt(complete ? 1 : 0);
	}

	public static final Parcelable.Creator<YMCapitalDataParam> CREATOR = new Parcelable.Creator<YMCapitalDataParam>() {
		public YMCapitalDataParam createFromParcel(Parcel in) {
			return new YMCapitalDataParam(in);
		}

		public YMCapitalDataParam[] newArray(int size) {
			return new YMCapitalDataParam[size];
		}
	};

	public int getGoodsId() {
		return goodsId;
	}

	public boolean isIncludeName() {
		return includeName;
	}

	/** A negative block type sends the block name too. */
	public byte getBlockType() {
		return blockType;
	}

	public String getBlockName() {
		return blockName;
	}

	public byte getSortColumn() {
		return sortColumn;
	}

	public byte getSortOrder() {
		return sortOrder;
	}

	/** The kind of capital data asked for (sent as a byte). */
	@Override
	public int getDataType() {
		// The byte is widened with its sign, so a capitalType of (byte) -1 returns -1, not 255.
		return capitalType;
	}

	public int getMaxHolder() {
		return maxHolder;
	}

	public int getMaxActive() {
		return maxActive;
	}

	public void setHisDataScale(byte scale) {
		this.hisDataScale = scale;
	}

	public void setKLineMin(int kLineMin) {
		this.kLineMin = kLineMin;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	public void setHolderCodes(int[] codes) {
		this.holderCodes = codes;
	}

	public void setActiveCodes(int[] codes) {
		this.activeCodes = codes;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}
}
