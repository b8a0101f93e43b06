/*
 * Keeps CGoodsInfoData entries in a sparse array keyed by int, creates them on demand by short
 * key, and parcels the map as a count followed by key/value pairs that the Parcel constructor
 * reads back in the same order.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.CDataInterface;
import com.galvizo.data.SerializableSparseArray;

public class CGoodsInfoFromDS implements CDataInterface {
	public static final Parcelable.Creator<CGoodsInfoFromDS> CREATOR = new Parcelable.Creator() {
		public CGoodsInfoFromDS createFromParcel(Parcel p) {
			return new CGoodsInfoFromDS(p);
		}

		public Object[] newArray(int size) {
			return new CGoodsInfoFromDS[size];
		}
	};
	public SerializableSparseArray<CGoodsInfoData> dataMap = new SerializableSparseArray<CGoodsInfoData>();
	
	public CGoodsInfoFromDS() {
	}


	/**
	 * A zero or negative count leaves the map empty; each pair is a key int followed by a
	 * parcelable value.
	 */
	public CGoodsInfoFromDS(Parcel p) {
		int i = p.readInt();
		if (i > 0) {
			for (int j = 0; j < i; j++) {
				int k = p.readInt();
				CGoodsInfoData localCGoodsInfoData = (CGoodsInfoData) p
						.readParcelable(CGoodsInfoData.class.getClassLoader());
				dataMap.put(k, localCGoodsInfoData);
			}
		}
	}
	

	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the data stored under the key, creating and storing it when absent.
	 * @return CGoodsInfoData
	 */
	public final CGoodsInfoData getOrCreateData(short key) {
		// The short key widens to int, so it matches entries stored under the same numeric key by
		// the Parcel constructor.
		CGoodsInfoData goodsInfo = dataMap.get(key);
		if (goodsInfo == null) {
			goodsInfo = new CGoodsInfoData();
			dataMap.put(key, goodsInfo);
		}
		return goodsInfo;
	}

	public String toString()
	{
		String objStr = "null";

		// Lists each value on its own line after the size, in the sparse array's index order.
		if (dataMap != null) {
			int size = dataMap.size();
			StringBuffer sb = new StringBuffer("[ array size : " + dataMap.size() + " {");
			for (int i = 0;i < size;i++) {
				CGoodsInfoData cInfoData = dataMap.valueAt(i);
				sb.append("\n");
				sb.append(cInfoData.toString());
			}
			sb.append("} ]");
			objStr = sb.toString();
		}
		return objStr;
	}
	

	public void writeToParcel(Parcel dest, int flags)
	{
		int i = 0;
		// A null map is written as count 0, which reads back as an empty map.
		if (dataMap != null)
			i = dataMap.size();
		dest.writeInt(i);
		if (i > 0)
			for (int j = 0; j < i; j++) {
				dest.writeInt(dataMap.keyAt(j));
				CGoodsInfoData localCGoodsInfoData = dataMap
						.valueAt(j);
				dest.writeParcelable(localCGoodsInfoData, flags);
			}
	}
}
