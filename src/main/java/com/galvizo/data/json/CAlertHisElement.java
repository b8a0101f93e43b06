package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.text.SimpleDateFormat;

/**
 * One entry of the alert history: a triggered stock alert (type 1), a news alert (type 2) or a
 * system message (type 3), with its time, goods, text and whether the user has read it. The read
 * flag is kept in the JSON so that it survives the history cache.
 */
public class CAlertHisElement extends CJsonObject {
	public static final Parcelable.Creator<CAlertHisElement> CREATOR = new Parcelable.Creator<CAlertHisElement>() {
		public CAlertHisElement createFromParcel(Parcel in) {
			return new CAlertHisElement(in);
		}

		public CAlertHisElement[] newArray(int size) {
			return new CAlertHisElement[size];
		}
	};

	/** Format of the alert time. */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public CAlertHisElement(String json) {
		super(json);
	}

	public CAlertHisElement(Parcel in) {
		super(in);
	}

	public final int getId() {
		return getInt("id");
	}

	public final int getAlertId() {
		return getInt("aid");
	}

	public final int getAlertType() {
		return getInt("t");
	}

	public final boolean isStock() {
		return getAlertType() == 1;
	}

	public final boolean isNews() {
		return getAlertType() == 2;
	}

	public final boolean isSystem() {
		return getAlertType() == 3;
	}

	public final int getStatus() {
		return getInt("s");
	}

	public final int getGoodsId() {
		return getInt("c");
	}

	public final int getMarket() {
		return getInt("m");
	}

	public final String getTitle() {
		return getString("tt");
	}

	public final String getMessage() {
		return getString("msg");
	}

	public final String getContent() {
		return getString("ct");
	}

	public final String getAbstract() {
		return getString("ab");
	}

	public final boolean hasContent() {
		return getContent().length() > 0 || getAbstract().length() > 0;
	}

	public final String getBkName() {
		return getString("bk");
	}

	public final String getStockLabel() {
		return getString("lb");
	}

	/** The link of the alert's detail page. */
	@Override
	public final String getUrl() {
		return getString("u");
	}

	public final boolean hasUrl() {
		return getUrl().length() > 0;
	}

	public final boolean hasDetail() {
		return getInt("dt") != 0;
	}

	/** The alert time as the server wrote it (DATE_FORMAT). */
	public final String getAlertTime() {
		return getString("tm");
	}

	/** The alert time in ms, 0 if it cannot be read. */
	public final long getTime() {
		try {
			return DATE_FORMAT.parse(getAlertTime()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public final boolean isRead() {
		return getBoolean("r");
	}

	public final void setRead(boolean read) {
		put("r", read);
	}

	/** Loaded from the history list rather than pushed. */
	public final void setFromHistory(boolean fromHistory) {
		put("fh", fromHistory);
	}

	public final boolean isPushed() {
		return !getBoolean("fh");
	}

	/** Kept in the history cache: it has an id. */
	public final boolean isStored() {
		return getId() > 0;
	}

	/** System messages need not be kept. */
	public final boolean isDiscardable() {
		return isSystem();
	}

	private void put(String key, boolean value) {
		try {
			if (jsonObject == null) {
				jsonObject = new JSONObject();
			}
			jsonObject.put(key, value);
		} catch (Exception e) {
		}
	}
}
