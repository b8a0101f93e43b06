package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.CDataInterface;

/**
 * Base of every JsonDataTask result: a data type byte and the tag (the request URL) that the
 * parsing task copies onto it.
 */
public class CJsonData implements CDataInterface {

	public static final Parcelable.Creator<CJsonData> CREATOR = new Parcelable.Creator<CJsonData>() {
		public CJsonData createFromParcel(Parcel in) {
			return new CJsonData(in);
		}

		public CJsonData[] newArray(int size) {
			return new CJsonData[size];
		}
	};

	protected byte dataType;

	private String dataTag = "";

	public CJsonData() {
	}

	public CJsonData(byte dataType) {
		this.dataType = dataType;
	}

	public CJsonData(Parcel in) {
		this.dataType = in.readByte();
		this.dataTag = in.readString();
	}

	public final void setDataTag(String tag) {
		this.dataTag = tag;
	}

	public final String getDataTag() {
		return dataTag;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(dataType);
		dest.writeString(dataTag);
	}
}
