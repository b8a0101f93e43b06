package com.galvizo.pack.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the binary (quote/account) request params. The command id is kept in requestId;
 * the get*Id/Type methods callers use are all this id. A parcel holds requestId, dataType,
 * requestCode, flags, priority, tag, useCache, finished in this order.
 */
public class YMDataParam implements Parcelable {

	/** The command (packet) id, e.g. 21117. */
	public int requestId;
	protected int dataType;
	protected int requestCode;
	/** Bit set: 1 = may use the file cache, 8 = keep the grid param. */
	protected int flags;
	public int priority;
	public String tag;
	protected boolean useCache;
	protected boolean finished;

	public YMDataParam(int cmd) {
		this.requestId = cmd;
		this.dataType = cmd;
		this.requestCode = cmd;
	}

	protected YMDataParam(Parcel in) {
		this.requestId = in.readInt();
		this.dataType = in.readInt();
		this.requestCode = in.readInt();
		this.flags = in.readInt();
		this.priority = in.readInt();
		this.tag = in.readString();
		this.useCache = in.readInt() != 0;
		this.finished = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(requestId);
		dest.writeInt(dataType);
		dest.writeInt(requestCode);
		dest.writeInt(this.flags);
		dest.writeInt(priority);
		dest.writeString(tag);
		dest.writeInt(useCache ? 1 : 0);
		dest.writeInt(finished ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<YMDataParam> CREATOR = new Parcelable.Creator<YMDataParam>() {
		public YMDataParam createFromParcel(Parcel in) {
			return new YMDataParam(in);
		}

		public YMDataParam[] newArray(int size) {
			return new YMDataParam[size];
		}
	};

	public int getCmd() {
		return requestId;
	}

	public int getType() {
		return requestId;
	}

	public int getRequestId() {
		return requestId;
	}

	public int getFuncId() {
		return requestId;
	}

	public int getTypeId() {
		return requestId;
	}

	public int getProtocolId() {
		return requestId;
	}

	public int getPacketNo() {
		return requestId;
	}

	public int getCommandId() {
		return requestId;
	}

	public int getDataId() {
		return requestId;
	}

	public int getMessageId() {
		return requestId;
	}

	public int getRequestType() {
		return requestId;
	}

	public int getDataType() {
		return dataType;
	}

	public int getRequestCode() {
		return requestCode;
	}

	/** Adds flag bits (see flags). */
	public void addFlag(int flag) {
		this.flags |= flag;
	}

	public boolean hasFlag(int flag) {
		return (this.flags & flag) == flag;
	}

	public void setRequestMode(int mode) {
		this.flags = mode;
	}

	/** Key of the request's file cache. */
	public String getCacheKey() {
		return getClass().getSimpleName() + "_" + requestId;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public void markFinished() {
		this.finished = true;
	}

	/** Sent to the mobile host instead of the quote host. */
	public boolean isMobileNet() {
		return false;
	}

	public boolean isSecure() {
		return false;
	}
}
