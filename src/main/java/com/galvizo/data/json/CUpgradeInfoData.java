/*
 * Reads the upgrade info reply: three version numbers under max, mid and min, and the text under
 * info, each through the inherited getters.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Upgrade info (platform/config/update): the newest version and its text.
 */
public class CUpgradeInfoData extends CJsonObject {
	public static final Parcelable.Creator<CUpgradeInfoData> CREATOR = new Parcelable.Creator<CUpgradeInfoData>() {
		public CUpgradeInfoData createFromParcel(Parcel in) {
			return new CUpgradeInfoData(in);
		}

		public CUpgradeInfoData[] newArray(int size) {
			return new CUpgradeInfoData[size];
		}
	};

	public CUpgradeInfoData() {
	}

	public CUpgradeInfoData(String json) {
		super(json);
	}

	public CUpgradeInfoData(Parcel in) {
		super(in);
	}

	/**
	 * The versions are returned as stored. Comparing them with the installed version is left to
	 * the caller.
	 */
	public final int getMaxVersion() {
		return getInt("max");
	}

	public final int getMidVersion() {
		return getInt("mid");
	}

	public final int getMinVersion() {
		return getInt("min");
	}

	public final String getInfo() {
		return getString("info");
	}
}
