/*
 * Parses a JSON response into two HotStock lists, todayList and historyList, plus an ADData list
 * from imgList, all taken from the data object, along with status and paging values from the top
 * level. Each array element is passed to its bean constructor as JSON text. Getters expose the
 * results; any exception is printed and stops parsing where it occurred.
 */
package cn.galvizo.community.data;

import android.os.Parcel;

import cn.galvizo.bean.ADData;
import cn.galvizo.bean.HotStock;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 热门股祥情 json data
 * 
 */
public class HotStockJsonData extends CJsonData {
	
	private String json;
	private int status;
	private String updateTime;
	/**
	 * Starts at "0", so getLastId returns "0" when the response has no lastid key or parsing fails
	 * before it.
	 */
	private String lastId = "0";
	private String topId;
	private boolean hasNextPage;

	private ArrayList<HotStock> todayList;
	private ArrayList<HotStock> historyList;
	private ArrayList<ADData> imgList = new ArrayList<ADData>();
	public final String getJson() {
		return json;
	}

	public HotStockJsonData(String jsonString) {
		super((byte) 0);
		json = jsonString;
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("status")) {
				status = obj.getInt("status");
			}
			if (obj.has("updatetime")) {
				updateTime = obj.getString("updatetime");
			}
			if (obj.has("lastid")) {
				lastId = obj.getString("lastid");
			}
			if (obj.has("topid")) {
				topId = obj.getString("topid");
			}
			if (obj.has("hasNextPage")) {
				hasNextPage = obj.getBoolean("hasNextPage");
			}
			if (obj.has("data")) {
				JSONObject data = obj.getJSONObject("data");
				if (data != null) {
					if (data.has("todayList")) {
						JSONArray hotStockList = data.getJSONArray("todayList");
						// todayList and historyList are created only for a non-empty array, so
						// their getters return null when the key is missing or the array is empty,
						// while imgList is always a list, possibly empty.
						if (hotStockList != null && hotStockList.length() > 0) {
							todayList = new ArrayList<HotStock>();
							for (int i = 0; i < hotStockList.length(); i++) {
								todayList.add(new HotStock(hotStockList.get(i)
										.toString()));
							}
						}
					}
					if (data.has("historyList")) {
						JSONArray hotStockList = data
								.getJSONArray("historyList");
						if (hotStockList != null && hotStockList.length() > 0) {
							historyList = new ArrayList<HotStock>();
							for (int i = 0; i < hotStockList.length(); i++) {
								historyList.add(new HotStock(hotStockList.get(
										i).toString()));
							}
						}
					}
					if (data.has("imgList")) {
						JSONArray topList = data.getJSONArray("imgList");
						if (topList != null) {
							imgList.clear();
							for (int i = 0; i < topList.length(); i++) {
								imgList.add(new ADData(topList.get(i)
										.toString()));
							}
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only the base class data; json and the parsed lists are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public final int getStatus() {
		return status;
	}

	public final ArrayList<HotStock> getTodayList() {
		return todayList;
	}

	public final ArrayList<ADData> getImgList() {
		return imgList;
	}

	public final ArrayList<HotStock> getHistoryList() {
		return historyList;
	}

	public final String getLastId() {
		return lastId;
	}

	public final boolean hasNextPage() {
		return hasNextPage;
	}
}
