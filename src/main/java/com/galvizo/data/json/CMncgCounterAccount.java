/*
 * Holds the simulated-trading account in plain fields and passes it between components as a
 * Parcelable. Fields start as empty strings and zone 0, so getters return non-null values until a
 * setter stores a null. Writing and reading a parcel use the same fixed order, so any new field
 * must be added at the same place in both writeToParcel and the Parcel constructor.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The simulated-trading counter account of the user: user id, account id and password, session
 * token, the Shenzhen and Shanghai stock accounts and the zone.
 */
public class CMncgCounterAccount implements Parcelable {
	public static final Parcelable.Creator<CMncgCounterAccount> CREATOR = new Parcelable.Creator<CMncgCounterAccount>() {
		public CMncgCounterAccount createFromParcel(Parcel in) {
			return new CMncgCounterAccount(in);
		}

		public CMncgCounterAccount[] newArray(int size) {
			return new CMncgCounterAccount[size];
		}
	};

	private String userId = "";
	private String accountId = "";
	private String password = "";
	private String token = "";
	private String szAccount = "";
	private String shAccount = "";
	/**
	 * 0 when the account was never given a zone.
	 */
	private int zoneId;

	public CMncgCounterAccount() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel wrote them; a mismatch would shift every
	 * later field.
	 */
	protected CMncgCounterAccount(Parcel in) {
		userId = in.readString();
		accountId = in.readString();
		password = in.readString();
		token = in.readString();
		szAccount = in.readString();
		shAccount = in.readString();
		zoneId = in.readInt();
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getAccountId() {
		return accountId;
	}

	public final void setAccount(String accountId) {
		this.accountId = accountId;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setSzAccount(String szAccount) {
		this.szAccount = szAccount;
	}

	public final void setShAccount(String shAccount) {
		this.shAccount = shAccount;
	}

	public final int getZoneId() {
		return zoneId;
	}

	public final void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order here defines the parcel layout: six strings, then the zone as an int.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(accountId);
		dest.writeString(password);
		dest.writeString(token);
		dest.writeString(szAccount);
		dest.writeString(shAccount);
		dest.writeInt(zoneId);
	}
}
