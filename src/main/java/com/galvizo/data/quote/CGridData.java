package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import android.content.Context;

import cn.galvizo.CacheDatabase;

import java.util.Vector;

/**
 * One page of a ranking/list grid: the goods shown (from offset on), the codes of the whole
 * request, and the request it answers.
 */
public class CGridData implements Parcelable {
	public static final Parcelable.Creator<CGridData> CREATOR = new Parcelable.Creator<CGridData>() {
		public CGridData createFromParcel(Parcel in) {
			return new CGridData(in);
		}

		public CGridData[] newArray(int size) {
			return new CGridData[size];
		}
	};

	public Vector<CGoods> goodsList = new Vector<CGoods>();
	public int[] stockCodes;
	public int totalCount;
	public int showCount;
	public int offset;
	public int sortField;
	public int securityType;
	public int gridType;
	public int requestId;
	public int itemHeight;
	/** The grid will not change any more (market closed): no refresh needed. */
	public boolean finished;
	public boolean useCache;
	private boolean cached;
	private short uiMode;

	public CGridData() {
	}

	protected CGridData(Parcel in) {
		stockCodes = in.createIntArray();
		totalCount = in.readInt();
		showCount = in.readInt();
		offset = in.readInt();
		sortField = in.readInt();
		securityType = in.readInt();
		gridType = in.readInt();
		requestId = in.readInt();
		itemHeight = in.readInt();
		finished = in.readInt() != 0;
		useCache = in.readInt() != 0;
		cached = in.readInt() != 0;
		uiMode = (short) in.readInt();
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			goodsList.add((CGoods) in.readParcelable(CGoods.class.getClassLoader()));
		}
	}

	public final Vector<CGoods> getGoodsList() {
		return goodsList;
	}

	public final boolean hasData() {
		return !goodsList.isEmpty();
	}

	public final boolean isEmpty() {
		return goodsList.isEmpty();
	}

	/** No goods and no codes: the reply carried nothing usable. */
	public final boolean isInvalid() {
		return goodsList.isEmpty() && (stockCodes == null || stockCodes.length == 0);
	}

	/** Only part of the rows of the request are in this page. */
	public final boolean isPartial() {
		return showCount < totalCount;
	}

	public final void setCached(boolean cached) {
		this.cached = cached;
	}

	public final boolean isCached() {
		return cached;
	}

	public final void setUiMode(short mode) {
		this.uiMode = mode;
	}

	public final short getUiMode() {
		return uiMode;
	}

	/** The goods ids of goodsList, in order. */
	public final int[] collectStockCodes() {
		int[] codes = new int[goodsList.size()];
		for (int i = 0; i < codes.length; i++) {
			CGoods g = goodsList.get(i);
			codes[i] = g != null ? g.goodsId : 0;
		}
		return codes;
	}

	/**
	 * The codes in the reply's order: the whole sorted list when the reply carried it, else its goods' (an
	 * incremental reply's rows), so a screen keeps the order across the replies without the list.
	 */
	public final int[] getSortedCodes() {
		return stockCodes != null && stockCodes.length > 0 ? stockCodes : collectStockCodes();
	}

	/** Makes goodsList from stockCodes when it is empty. */
	public final void prepareGoods() {
		if (goodsList.isEmpty() && stockCodes != null) {
			for (int code : stockCodes) {
				goodsList.add(new CGoods(code, ""));
			}
		}
	}

	/** Gives goods without a name the name of the local stock dictionary. */
	public final void fillNames(Context context) {
		if (context == null) {
			return;
		}
		CacheDatabase db = null;
		try {
			db = new CacheDatabase(context);
			for (CGoods g : goodsList) {
				if (g != null && g.needsName()) {
					String name = db.queryGoodsName(String.valueOf(g.goodsId));
					if (name != null) {
						g.name = name;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(stockCodes);
		dest.writeInt(totalCount);
		dest.writeInt(showCount);
		dest.writeInt(offset);
		dest.writeInt(sortField);
		dest.writeInt(securityType);
		dest.writeInt(gridType);
		dest.writeInt(requestId);
		dest.writeInt(itemHeight);
		dest.writeInt(finished ? 1 : 0);
		dest.writeInt(useCache ? 1 : 0);
		dest.writeInt(cached ? 1 : 0);
		dest.writeInt(uiMode);
		dest.writeInt(goodsList.size());
		for (CGoods g : goodsList) {
			dest.writeParcelable(g, flags);
		}
	}
}
