/*
 * Reads an account summary reply {success, data:{...}} into number, text and flag fields. Most
 * numbers arrive as strings and are converted one field at a time, so a bad value only skips that
 * field. Derived figures such as the change rate and profit are computed on each getter call from
 * the stored numbers. writeToParcel and the Parcel constructor only delegate to CJsonObject and
 * add no fields of their own.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CMncgScoreData extends CJsonObject {
	private boolean success;

	/**
	 * Parsed from text that may contain comma separators, which parseResponse strips first.
	 */
	private float secuShareGlpl;
	private float glYield;

	private float totalMarketValue;
	private float totalCpt;
	private float fundBalance;

	private float weekYield;
	private float monthYield;

	private int rankId;
	private String name;
	private String totalFans;
	private String totalWatch;
	private String totalBusinessTracing;
	private boolean watched;
	private float startCpt;
	private String userId;
	private boolean isMe;
	private String kaiHuOn;

	/**
	 * Raw kaiHuOn text, null until a reply containing it is parsed.
	 */
	public final String getKaiHuOn() {
		return kaiHuOn;
	}

	public CMncgScoreData(String url) {
		super(url);
	}

	public CMncgScoreData() {
		super();
	}

	@Override
	public final void reset() {

	}

	/**
	 * reset is empty and nothing is cleared here, so a key missing from a later reply keeps the
	 * value from an earlier one.
	 */
	@Override
	public final void parseResponse(String response) {
		super.parseResponse(response);
		// A reply whose root is not an object, or whose data is not an object, ends parsing with
		// nothing from data stored.
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(response)
					.nextValue();
			if (jsonObject.has("success")) {
				this.success = jsonObject.getBoolean("success");
			}
			if (jsonObject.has("data")) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				if (dataObject.has("secushare_glpl")) {
					String strtemp = dataObject.getString("secushare_glpl");
					// Only this field has separators stripped: "1,234.5" becomes "1234.5". A comma
					// in any other number makes its parse fail and leaves the old value.
					if (strtemp.contains(",")) {
						strtemp = strtemp.replaceAll(",", "");
					}
					try {
						this.secuShareGlpl = Float.parseFloat(strtemp);
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("glyield")) {
					String sTemp = dataObject.getString("glyield");
					try {
						this.glYield = Float.parseFloat(sTemp);
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("totalmkt")) {
					String sTemp = dataObject.getString("totalmkt");
					try {
						this.totalMarketValue = Float.parseFloat(sTemp);
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("fundbanlances")) {
					String sTemp = dataObject.getString("fundbanlances");
					try {
						this.fundBalance = Float.parseFloat(sTemp);
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("totalcpt")) {
					String sTemp = dataObject.getString("totalcpt");
					try {
						this.totalCpt = Float.parseFloat(sTemp);
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("weekyield")) {
					String sTemp = dataObject.getString("weekyield");
					try {
						this.weekYield = Float.parseFloat(sTemp);
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("monthyield")) {
					String sTemp = dataObject.getString("monthyield");
					try {
						this.monthYield = Float.parseFloat(sTemp);
					} catch (NumberFormatException e) {

					}
				}

				// rankid must be an integer string; "3.0" fails and keeps the previous rank.
				if (dataObject.has("rankid")) {
					String sTemp = dataObject.getString("rankid");
					try {
						this.rankId = Integer.parseInt(sTemp);
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("name")) {
					this.name = dataObject.getString("name");
					// Trimmed only when non-empty.
					if(!TextUtils.isEmpty(this.name)){
						this.name = this.name.trim();
					}
				}
				if (dataObject.has("totalWatch")) {
					this.totalWatch = dataObject.getString("totalWatch");
				}
				if (dataObject.has("totalFans")) {
					this.totalFans = dataObject.getString("totalFans");
				}
				if (dataObject.has("watchState")) {
					String sTemp = dataObject.getString("watchState");
					try {
						// Watched when the parsed number is positive; "0" or a negative value
						// means not watched.
						this.watched = Integer.parseInt(sTemp)>0;
					} catch (NumberFormatException e) {

					}
				}
				if (dataObject.has("totalBusinessTracing")) {
					this.totalBusinessTracing = dataObject.getString("totalBusinessTracing");
				}
				if (dataObject.has("userid")) {
					this.userId = dataObject.getString("userid");
				}

				if (dataObject.has("startcpt")) {
					String sTemp = dataObject.getString("startcpt");
					try {
						this.startCpt = Float.parseFloat(sTemp);
					} catch (NumberFormatException e) {

					}
				}
				if(dataObject.has("isMe")) {
					// Only the exact text "1" counts as true; "true" or "01" give false.
					this.isMe = "1".equals(dataObject.getString("isMe"));
				}
				if(dataObject.has("kaiHuOn")){
					this.kaiHuOn = dataObject.getString("kaiHuOn");
				}
			}
		} catch (Exception ex) {
		}
	}

	public CMncgScoreData(Parcel parcel) {
		super(parcel);
	}

	public final float getSecuShareGlpl() {
		return this.secuShareGlpl;
	}

	/**
	 * Percentage change from startCpt to totalCpt: startCpt 100000 and totalCpt 105000 give
	 * (105000 - 100000) / 100000 * 100 = 5.0. A zero startCpt returns 0 instead of dividing by
	 * zero.
	 */
	public final float getChangeRate() {
		if (this.startCpt != 0) {
			return (this.totalCpt - this.startCpt) / this.startCpt * 100;
		} else {
			return 0.0f;
		}
	}

	public final float getTotalMarketValue() {
		return this.totalMarketValue;
	}

	/**
	 * The difference of totalCpt and totalMarketValue: 105000 and 80000 give 25000.
	 */
	public final float getProfit() {
		return this.totalCpt - this.totalMarketValue;
	}

	public final float getTotalCpt() {
		return this.totalCpt;
	}

	/** The free cash (fundbanlances), without the money waiting buys hold. */
	public final float getFundBalance() {
		return this.fundBalance;
	}

	public final float getWeekYield() {
		return this.weekYield;
	}

	public final float getMonthYield() {
		return this.monthYield;
	}

	public final int getRankId() {
		return this.rankId;
	}

	public final String getName() {
		return this.name;
	}

	public final boolean isWatched() {
		return this.watched;
	}

	public final boolean isMe() {
		return this.isMe;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<CMncgScoreData> CREATOR = new Parcelable.Creator<CMncgScoreData>() {
		public CMncgScoreData createFromParcel(Parcel pc) {
			return new CMncgScoreData(pc);
		}

		public CMncgScoreData[] newArray(int size) {
			return new CMncgScoreData[size];
		}
	};

}
