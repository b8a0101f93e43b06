package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/**
 * The intraday minutes of one goods (21319, 25101) and the chart axes computed from them.
 */
public class CGoodsMinuteData implements Parcelable {
	public static final Parcelable.Creator<CGoodsMinuteData> CREATOR = new Parcelable.Creator<CGoodsMinuteData>() {
		public CGoodsMinuteData createFromParcel(Parcel in) {
			return new CGoodsMinuteData(in);
		}

		public CGoodsMinuteData[] newArray(int size) {
			return new CGoodsMinuteData[size];
		}
	};

	public Vector<CGoodsMinute> minutes = new Vector<CGoodsMinute>();
	/** Raw time stamp of the latest reply; a different one drops the cached minutes. */
	public int latestTime;
	/** Time of the last minute received (for incremental requests). */
	public int lastRecordTime;
	/** The reply had no last-price/buy-value block. */
	public boolean simplified;
	public boolean hasAuction;
	public int minuteFlag;
	public int state;
	public byte strong;
	public CGoodsInfo preCloseInfo;
	public CGoodsInfo goodsInfo;
	private CGoods goods;

	public CGoodsMinuteData() {
	}

	public CGoodsMinuteData(CGoods goods) {
		this.goods = goods;
	}

	protected CGoodsMinuteData(Parcel in) {
		latestTime = in.readInt();
		lastRecordTime = in.readInt();
		simplified = in.readInt() != 0;
		hasAuction = in.readInt() != 0;
		minuteFlag = in.readInt();
		state = in.readInt();
		strong = in.readByte();
		goods = in.readParcelable(CGoods.class.getClassLoader());
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			minutes.add((CGoodsMinute) in.readParcelable(CGoodsMinute.class.getClassLoader()));
		}
	}

	public final CGoods getGoods() {
		return goods;
	}

	public final void setGoods(CGoods goods) {
		this.goods = goods;
	}

	public final void bindGoods(CGoods goods) {
		setGoods(goods);
	}

	public final Vector<CGoodsMinute> getMinutes() {
		return minutes;
	}

	public final int getCount() {
		return minutes.size();
	}

	public final boolean isValid() {
		return goods != null && !minutes.isEmpty();
	}

	/**
	 * Price axis, top to bottom in five lines: symmetric about the previous close so that it
	 * holds every price and average price (at least 1% either way).
	 */
	public final int[] getAxeP() {
		int base = goods != null ? goods.preClose : 0;
		int span = 0;
		for (CGoodsMinute m : minutes) {
			int p = m.price.getValue();
			if (p != 0) {
				span = Math.max(span, Math.abs(p - base));
			}
			if (m.avgPrice != 0) {
				span = Math.max(span, Math.abs(m.avgPrice - base));
			}
		}
		span = Math.max(span, Math.max(base / 100, 2));
		return new int[] { base + span, base + span / 2, base, base - span / 2, base - span };
	}

	/** Volume axis: max, half, 0. */
	public final long[] getAxeV() {
		long max = 0;
		for (CGoodsMinute m : minutes) {
			max = Math.max(max, m.volume);
		}
		return new long[] { max, max / 2, 0 };
	}

	/** The 超/大/中/散 (indValues) axis: the largest absolute value. */
	public final long[] getZjby() {
		long max = 0;
		for (CGoodsMinute m : minutes) {
			for (long v : m.indValues) {
				max = Math.max(max, Math.abs(v));
			}
		}
		return new long[] { max };
	}

	/** Amount-difference axis: the largest absolute value. */
	public final long[] getAmtDiff() {
		long max = 0;
		for (CGoodsMinute m : minutes) {
			max = Math.max(max, Math.abs(m.amtDiff));
		}
		return new long[] { max };
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(latestTime);
		dest.writeInt(lastRecordTime);
		dest.writeInt(simplified ? 1 : 0);
		dest.writeInt(hasAuction ? 1 : 0);
		dest.writeInt(minuteFlag);
		dest.writeInt(state);
		dest.writeByte(strong);
		dest.writeParcelable(goods, flags);
		dest.writeInt(minutes.size());
		for (CGoodsMinute m : minutes) {
			dest.writeParcelable(m, flags);
		}
	}
}
