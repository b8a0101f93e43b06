/*
 * Parses either a JSON object, kept in the inherited jsonObject, or a top-level array of menu
 * entries, kept in jsonArray and turned into MenuItem objects. parseJson picks the path from the
 * first character and does not call the base parser. Missing keys get defaults, and clickCount and
 * isNeedDot are written back into the array elements so the stored jsonArray always carries them.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGncdggJsonData extends CJsonObject {
	/** 概念版块菜单列表 */
	private ArrayList<MenuItem> menuItems = null;

	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<CGncdggJsonData> CREATOR = new Parcelable.Creator() {
		public final CGncdggJsonData createFromParcel(Parcel p) {
			return new CGncdggJsonData(p);
		}

		public final CGncdggJsonData[] newArray(int count) {
			return new CGncdggJsonData[count];
		}
	};

	public CGncdggJsonData(Parcel p) {
		super(p);
	}

	@Override
	public final void clearData() {
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
	}

	/**
	 * 解析json数据
	 * 
	 * @param jsonStr
	 *            (String)json数据
	 */
	@Override
	public final void parseJson(String jsonStr) {
		try {
			// Leading whitespace before "[" sends an array down the object path, where JSONObject
			// throws and the catch drops it; the object path also leaves jsonArray and menuItems
			// untouched.
			if (!TextUtils.isEmpty(jsonStr) && !jsonStr.startsWith("[")) {
				jsonObject = new JSONObject(jsonStr);

			} else if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("[")) {
				this.parseMenuArray(jsonStr);
			} else {
				// Empty input clears both inherited JSON fields but keeps any earlier menuItems.
				jsonObject = null;
				jsonArray = null;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 解析菜单数组
	 * 
	 * @param jsonStr
	 */
	private void parseMenuArray(String jsonStr) {
		try {
			// The list is replaced before parsing, so a failure partway leaves it holding only the
			// entries read before the bad element.
			this.menuItems = new ArrayList<MenuItem>();

			this.jsonArray = new JSONArray(jsonStr);

			for (int i = 0; i < this.jsonArray.length(); i++) {
				JSONObject jsonObj = this.jsonArray.getJSONObject(i);

				String icon = "";
				if (jsonObj.has("icon")) {
					icon = jsonObj.getString("icon");
				}

				String text = "";
				if (jsonObj.has("text")) {
					text = jsonObj.getString("text");
				}

				String pid = "";
				if (jsonObj.has("pid")) {
					pid = jsonObj.getString("pid");
				}

				boolean show = false;
				if (jsonObj.has("show")) {
					show = jsonObj.getBoolean("show");
				}

				int clickCount = 0;
				if (jsonObj.has("clickCount")) {
					clickCount = jsonObj.getInt("clickCount");
				} else {
					// The default is written into the element itself, so the stored jsonArray
					// holds the key from now on.
					jsonObj.put("clickCount", 0);
				}

				boolean isNeedDot = false;
				if (jsonObj.has("isNeedDot")) {
					isNeedDot = jsonObj.getBoolean("isNeedDot");
				} else {
					jsonObj.put("isNeedDot", false);
				}

				int status = 0;
				if (jsonObj.has("status")) {
					status = jsonObj.getInt("status");
				}

				MenuItem item = new MenuItem(icon, text, pid, show, clickCount,
						isNeedDot, status);
				this.menuItems.add(item);
			}

		} catch (Exception e) {
		}
	}

	public final class MenuItem {
		/** 菜单图标 */
		public String icon;
		/** 显示的文本 */
		public String text = "";
		/** 频道PID */
		public String pid;
		/** 是否显示 */
		public boolean show;
		/** 点击计数 */
		public int clickCount;
		/** 状态 */
		public int status;
		/** 是否显示NEW的图标 */
		public boolean isNeedDot;
		public long lastUpdate = 0;
		/** 菜单本地可加载的ICON名称 */
		public String drawableName;

		/**
		 * @param icon
		 *            菜单图标
		 * @param text
		 *            显示的文本
		 * @param pid
		 *            频道PID
		 * @param show
		 *            是否显示
		 * @param clickCount
		 *            点击计数
		 * @param isNeedDot
		 *            是否显示NEW的图标
		 * @param status
		 *            状态
		 */
		public MenuItem(String icon, String text, String pid, boolean show,
				int clickCount, boolean isNeedDot, int status) {
			super();
			this.icon = icon;
			this.text = text;
			this.pid = pid;
			this.show = show;
			this.clickCount = clickCount;
			this.isNeedDot = isNeedDot;
			this.status = status;
			String drawableName = icon;
			// 网络图标取URL中的文件名(不含扩展名)
			if (!TextUtils.isEmpty(drawableName)
					&& drawableName.startsWith("http:")) {
				int start = drawableName.lastIndexOf("/") + 1;
				int end = drawableName.lastIndexOf(".");
				drawableName = drawableName.substring(start,
						end < start ? drawableName.length() : end);
			}
			this.drawableName = "drawable." + drawableName + "_h";
		}
	}

}
