package com.galvizo.pack.param.json;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.Header;

/**
 * A JSON request: the HTTP request (URL, mode, params, headers) plus the JsonDataTask class that
 * parses the reply (taskClassName) and the request's own bookkeeping.
 */
public class YMJsonParam extends YMHttpParam {

	public static final Parcelable.Creator<YMJsonParam> CREATOR = new Parcelable.Creator<YMJsonParam>() {
		public YMJsonParam createFromParcel(Parcel in) {
			return new YMJsonParam(in);
		}

		public YMJsonParam[] newArray(int size) {
			return new YMJsonParam[size];
		}
	};

	/** Class name of the JsonDataTask that parses the reply. */
	public String taskClassName = "";

	public String tag = "";

	public int cacheMode;

	public int requestFlags;

	public int requestId;

	public int tagValue;

	public int resultType;

	/** Repeat interval of a periodic request, in ms (0: once). */
	public long interval;

	private Bundle extras;

	private boolean finished;

	public YMJsonParam() {
		super();
	}

	public YMJsonParam(String url) {
		super(url);
	}

	public YMJsonParam(Parcel in) {
		super(in);
		taskClassName = in.readString();
		tag = in.readString();
		cacheMode = in.readInt();
		requestFlags = in.readInt();
		requestId = in.readInt();
		tagValue = in.readInt();
		resultType = in.readInt();
		interval = in.readLong();
		extras = in.readBundle(YMJsonParam.class.getClassLoader());
		finished = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(taskClassName);
		dest.writeString(tag);
		dest.writeInt(cacheMode);
		dest.writeInt(requestFlags);
		dest.writeInt(requestId);
		dest.writeInt(tagValue);
		dest.writeInt(resultType);
		dest.writeLong(interval);
		dest.writeBundle(extras);
		dest.writeInt(finished ? 1 : 0);
	}

	public final void setResultType(int type) {
		this.resultType = type;
	}

	public final Bundle getExtras() {
		return extras;
	}

	public final void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public final void markFinished() {
		this.finished = true;
	}

	@Override
	public String toString() {
		return url + " " + taskClassName;
	}
}
