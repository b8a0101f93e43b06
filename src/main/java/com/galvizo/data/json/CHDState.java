/*
 * Holds popup settings read from the base JSON object: parseJson runs the base parser, then builds
 * a PopupConfig and a PopupInfo from the same root. Both therefore read the same "id", "open",
 * "title" and "url" keys. Each inner constructor catches its own exceptions and keeps the fields
 * read before a failure. config and info stay null until a parse yields a root object.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CHDState extends CJsonObject {

	public static final Parcelable.Creator<CHDState> CREATOR = new Parcelable.Creator<CHDState>() {
		public final CHDState createFromParcel(Parcel p) {
			return new CHDState(p);
		}

		public final CHDState[] newArray(int count) {
			return new CHDState[count];
		}
	};
	public boolean enabled = true;

	private boolean loaded = false;
	public PopupConfig config;
	public PopupInfo info;

	public CHDState(Parcel p) {
		super(p);
	}

	public CHDState(String jsonStr) {
		super(jsonStr);
	}

	@Override
	public final void clearData() {
	}

	@Override
	public final void parseJson(String jsonStr) {
		super.parseJson(jsonStr);
		// When the base parse yields no object, config and info keep their previous values.
		JSONObject data = this.getJsonObject();
		if (null != data) {
			config = new PopupConfig(data);
			info = new PopupInfo(data);
		}
	}

	public String getVersion() {
		return this.getString("version");
	}

	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);

	}

	public final class PopupConfig {
		public int id;
		public boolean open;
		public int miniPopColor;
		public int miniPopTitleColor;
		public String adUrl;
		public String title;
		public String url;
		public String version;

		public PopupConfig(JSONObject data) {
			if (data != null) {
				try {
					if (data.has("id")) {
						this.id = data.getInt("id");
					}
					if (data.has("open")) {
						this.open = data.getBoolean("open");
					}
					if (data.has("miniPopColor")) {
						this.miniPopColor = data.getInt("miniPopColor");
					}
					if (data.has("miniPopTitleColor")) {
						// Read as a long and narrowed, so an unsigned colour such as 4281558681
						// (0xFF336699) becomes the signed int -13408615.
						this.miniPopTitleColor = (int) data
								.getLong("miniPopTitleColor");
					}
					if (data.has("adUrl")) {
						this.adUrl = data.getString("adUrl");
					}
					if (data.has("title")) {
						this.title = data.getString("title");
					}
					if (data.has("url")) {
						this.url = data.getString("url");
					}

					if (data.has("version")) {
						this.version = data.getString("version");
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public final class PopupInfo {
		public String shortTitle;
		public int id;
		public boolean open;
		public String title;
		public String url;

		public PopupInfo(JSONObject data) {
			if (data != null) {
				try {
					if (data.has("id")) {
						this.id = data.getInt("id");
					}
					if (data.has("open")) {
						this.open = data.getBoolean("open");
					}
					if (data.has("title")) {
						this.title = data.getString("title");
						// shortTitle starts out equal to the full title; nothing here shortens it.
						this.shortTitle = data.getString("title");
					}
					if (data.has("url")) {
						this.url = data.getString("url");
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
