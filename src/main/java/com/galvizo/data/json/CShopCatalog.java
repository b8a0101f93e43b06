/*
 * Reads a shop catalog reply: parseItems walks the "items" array inside the top-level "data"
 * object and fills one ShopItem per entry, using strict getters for required keys and lenient ones
 * for the rest. Each ShopItem also holds countdown state for a time-limited sale: setTimeText
 * splits a digit string into hours, minutes and seconds, normalizes them and rebuilds a six-digit
 * text that getTimeText and the part getters return.
 */
package com.galvizo.data.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CShopCatalog extends CJsonObject {

	public CShopCatalog(String jsonStr) {
		super(jsonStr);
	}

	@Override
	public final void reset() { }
	
	public final List<ShopItem> getItems() {
		return parseItems("items");
	}
	
	private List<ShopItem> parseItems(String key) {
		// The list is never null: with no JSON object or no "data" object it comes back empty.
		List<ShopItem> items = new ArrayList<ShopItem>();
		// A JSONException, from a missing "items" array or a missing required key such as
		// "itemName" or "limite", ends the loop and returns the items added before that entry.
		try {
			JSONObject data = jsonObject == null ? null : jsonObject.optJSONObject("data");
			if (data != null) {
				JSONArray jarr = data.getJSONArray(key);
				for (int i = 0; i < jarr.length(); i++) {
					ShopItem item = new ShopItem();
					// optInt and optBoolean fall back to 0 and false, and optString to an empty
					// string, when a key is missing.
					item.discountRate = jarr.optJSONObject(i).optInt("discountRate");
					item.displayIndex = jarr.optJSONObject(i).getString("displayIndex");
					item.itemId = jarr.optJSONObject(i).getString("itemId");
					item.itemInfo = jarr.optJSONObject(i).getString("itemInfo");
					item.itemLevel = jarr.optJSONObject(i).getString("itemLevel");
					item.itemName = jarr.optJSONObject(i).getString("itemName");
					item.needPoints = jarr.optJSONObject(i).getString("needPoints");
					item.pictureAddress = jarr.optJSONObject(i).getString("pictureAddress");
					item.shopType = jarr.optJSONObject(i).getString("shopType");
					
					item.limited = jarr.optJSONObject(i).getBoolean("limite");
					item.helpUrl = jarr.optJSONObject(i).getString("helpUrl");
					item.paymented = jarr.optJSONObject(i).optBoolean("paymented");
					item.unit = jarr.optJSONObject(i).optString("unit");
					item.endTime = jarr.optJSONObject(i).optString("endTime");
					item.startTime = jarr.optJSONObject(i).optString("startTime");
					item.exchangeType = jarr.optJSONObject(i).optInt("exchangetype");
					item.payUrl = jarr.optJSONObject(i).optString("payUrl");
					item.icon = jarr.optJSONObject(i).optString("icon");
					
					//限时抢购
					item.panicStartTime = jarr.optJSONObject(i).optString("startTime");
					item.panicEndTime = jarr.optJSONObject(i).optString("endTime");
					item.itemProperty = jarr.optJSONObject(i).optInt("itemProperty");
					item.itemNum = jarr.optJSONObject(i).optInt("itemNum");
					item.panicBuyingTime = jarr.optJSONObject(i).optString("panicBuyingTime");
					item.jumpUrl = jarr.optJSONObject(i).optString("jumpUrl");
					item.localTime = jarr.optJSONObject(i).optString("localTime");
					items.add(item);
				}
			}
		} catch (JSONException e) { }
		return items;
	}
	
	public final class ShopItem {
		/** 商品ID */
		public String itemId;
		/** 商店分类 */
		public String shopType;
		/** 等级范围 */
		public String itemLevel;
		/** 商品名称 */
		public String itemName;
		/** 商品说明 */
		public String itemInfo;
		/** 缩略图 */
		public String pictureAddress;
		/** 折扣率 */
		public int discountRate;
		/** 所需积分 */
		public String needPoints;
		/** （显示）排序号 */
		public String displayIndex;
		/** 是否限购 */
		public boolean limited = false;
		/** 帮助URL */
		public String helpUrl;
		/** 是否已支付 */
		public boolean paymented;
		/** 单位 */
		public String unit;
		/** 结束时间 */
		public String endTime;
		/** 开始时间 */
		public String startTime;
		/** 兑换类型 */
		public int exchangeType;
		/** 支付url */
		public String payUrl;
		/** 图标 */
		public String icon;
		
		//限时抢购
		/** 抢购开始时间 */
		public String panicStartTime;
		/** 抢购结束时间 */
		public String panicEndTime;
		/** 商品属性 */
		public int itemProperty;
		/** 商品数量 */
		public int itemNum;
		/** 抢购时间 */
		public String panicBuyingTime;
		/** 跳转URL */
		public String jumpUrl;
		/** 本地时间 */
		public String localTime;
		public long time;
		
		/** The countdown text being built before it goes to setTimeText. */
		public String startTimeText = "-1";
		/**
		 * Holds the latest rebuilt countdown text; "-1" until setTimeText runs.
		 */
		private String timeText = "-1";
		private boolean subscribed = false;
		private boolean hidden = false;
		
		/**
		 * -1 means not parsed yet. setTimeText sets the parts its input length carries; a part
		 * parsed before drops to 0 when a shorter text no longer carries it.
		 */
		long hours = -1, minutes = -1, seconds = -1;
		
		public final boolean isHidden() {
			return this.hidden;
		}
		
		/**
		 * subscribed is only a flag the caller sets and reads back; nothing in this class depends
		 * on it.
		 */
		public final void setSubscribed(boolean subscribed) {
			this.subscribed = subscribed;
		}
		
		public final boolean isSubscribed() {
			return this.subscribed;
		}
		
		/** 解析时分秒格式的时间文本并回退一秒后重新生成文本 */
		public final void setTimeText(String timeText) {
			this.timeText = timeText;
			switch (this.timeText.length()) {
				case 6:
					this.hours = Long.parseLong(this.timeText.substring(0, 2));
					this.minutes = Long.parseLong(this.timeText.substring(2, 4));
					this.seconds = Long.parseLong(this.timeText.substring(4));
					break;
				case 5:
					this.hours = Long.parseLong(this.timeText.substring(0, 1));
					this.minutes = Long.parseLong(this.timeText.substring(1, 3));
					this.seconds = Long.parseLong(this.timeText.substring(3));
					break;
				case 4:
					this.minutes = Long.parseLong(this.timeText.substring(0, 2));
					this.seconds = Long.parseLong(this.timeText.substring(2));
					break;
				case 3:
					this.minutes = Long.parseLong(this.timeText.substring(0, 1));
					this.seconds = Long.parseLong(this.timeText.substring(1));
					break;
				case 2:
				case 1:
					this.seconds = Long.parseLong(this.timeText);
					break;
			}

			// The caller counts down in hours, minutes and seconds, so nothing is borrowed here: a
			// part set before drops to 0 once the text no longer carries it, and a count at or below
			// zero without hours clamps to zero.
			if (this.timeText.length() < 5 && this.hours > 0) {
				this.hours = 0;
			}
			if (this.timeText.length() < 3 && this.minutes > 0) {
				this.minutes = 0;
			}
			// If no part is positive, e.g. "00" with hours and minutes still -1, minutes and
			// seconds become 0 and the text rebuilds as "000000".
			if (this.hours <= 0 && this.minutes <= 0 && this.seconds <= 0) {
				this.minutes = this.seconds = 0;
			}

			// Rebuilds the text as two-digit hours, minutes and seconds; e.g. "12345" gives hours
			// 1, minutes 23, seconds 45 and becomes "012345", and "930" after an earlier six-digit
			// text gives hours 0, minutes 9, seconds 30, so "000930".
			if (this.hours <= 0) {
				this.timeText = "00";
			} else {
				int len = String.valueOf(this.hours).length();
				if (len == 2) {
					this.timeText = String.valueOf(this.hours);
				} else if (len == 1) {
					this.timeText = "0" + String.valueOf(this.hours);
				}
			}
			
			int len = String.valueOf(this.minutes).length();
			if (len < 2) {
				if (len <= 0) {
					this.timeText += "00" + String.valueOf(this.minutes);
				} else if (len < 2) {
					this.timeText += "0" + String.valueOf(this.minutes);
				}
			} else {
				this.timeText += String.valueOf(this.minutes);
			}
			
			len = String.valueOf(this.seconds).length();
			if (len < 2) {
				if (len <= 0) {
					this.timeText += "00" + String.valueOf(this.seconds);
				}
				if (len < 2) {
					this.timeText += "0" + String.valueOf(this.seconds);
				}
			} else {
				this.timeText += String.valueOf(this.seconds);
			}
		}
		
		/**
		 * Returns an empty string instead of any text longer than six characters.
		 */
		public final String getTimeText() {
			if (this.timeText.length() > 6) {
				return "";
			}
			return this.timeText;
		}
		
		/**
		 * Pads a one-character value with a leading zero, e.g. hours 7 gives "07"; the unparsed -1
		 * already has two characters and is returned as "-1".
		 */
		public final String getHours() {
			String h = String.valueOf(this.hours);
			if (h.length() < 2) {
				return "0" + h;
			}
			return h;
		}
		
		public final String getMinutes() {
			String m = String.valueOf(this.minutes);
			if (m.length() < 2) {
				return "0" + m;
			}
			return m;
		}
		
		public final String getSeconds() {
			String s = String.valueOf(this.seconds);
			if (s.length() < 2) {
				return "0" + s;
			}
			return s;
		}
	}

}
