/*
 * Parses a JSON response whose data key holds an array, turning each element into a HotStockInfo
 * from its JSON text, and records status and paging values from the top level in private fields.
 * Exceptions are caught and printed, keeping whatever was read before the failure.
 */
package cn.galvizo.community.data;

import android.os.Parcel;

import cn.galvizo.bean.HotStockInfo;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 热门股祥情 json data
 */
public class HotStockInfoJsonData extends CJsonData{
	
	private ArrayList<HotStockInfo> hotStocks = new ArrayList<HotStockInfo>();
	
	private String json;
	private int status;
	  private String updateTime ;
	  private String lastId ;
	  private String topId ;
	  private boolean hasNextPage ;
	
	public HotStockInfoJsonData(String jsonString){
		super((byte) 0);
		json = jsonString;
		try {
			JSONObject obj = new JSONObject(json);
			if(obj.has("status")){
				status = obj.getInt("status");
			}
			if (obj.has("hasNextPage")) {
				hasNextPage = obj.getBoolean("hasNextPage");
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
			
			if(obj.has("data")){
				JSONArray hotStockList = obj.getJSONArray("data");
				if(hotStockList != null){
					hotStocks.clear();
					// Every element goes through toString, so each HotStockInfo is built from the
					// element's text form.
					for(int i = 0; i< hotStockList.length();i++){
						hotStocks.add(new HotStockInfo(hotStockList.get(i).toString()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the base class data; the JSON text and parsed fields are not written.
		super.writeToParcel(dest, flags);
	}
}
