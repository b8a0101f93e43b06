/*
 * Reads a paged board reply. "lastid" and "hasNextPage" drive paging, and getItems flattens the
 * "data" array of dated groups into one list.
 */
package com.galvizo.data.json;

import com.galvizo.data.quote.CGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CBKJH extends CJsonObject{

	public CBKJH(String json) {super(json);}
	@Override public final void reset() {
		
	}
	
	/**
	 * 返回下一页的开始条目的ID
	 */
	public final String getLastId(){
		return getString("lastid");
	}
	/**
	 * 是否有下一页
	 */
	public final boolean hasNextPage(){
		return getBoolean("hasNextPage");
	}
	
	/**
	 * The list mixes types: each group adds its "date" String, followed by one BkItem per object
	 * in its "bk" array, so callers must check each item's class. Example: two groups with 2 and 0
	 * entries give [date1, item, item, date2]. Returns null when "data" is missing, and skips
	 * non-object slots.
	 */
	public final List<Object> getItems(){
		List<Object> list = null;
		JSONArray array = getJSONArray("data");
		if(array!=null){
			list = new ArrayList<Object>();
			for(int i=0; i<array.length(); i++){
				JSONObject object = array.optJSONObject(i);
				if (object == null) continue;
				final String date = object.optString("date");
				list.add(date);
				JSONArray bkArray = object.optJSONArray("bk");
				if(bkArray!=null){
					for(int j=0; j<bkArray.length(); j++){
						JSONObject item = bkArray.optJSONObject(j);
						if (item == null) continue;
						BkItem bki = new BkItem();
						bki.id = item.optString("id");
						// The board code and name become a CGoods; a missing code reads as 0
						// through optInt.
						bki.bk = new CGoods(item.optInt("bkCode"), item.optString("bkName"));
						bki.url = item.optString("url");
						bki.tag = item.optString("tag");
						bki.summary = item.optString("summary");		
						list.add(bki);
					}
				}
			}
		}
		return list;
	}

	public final class BkItem{
		public String id;
		public CGoods bk;
		public String url;
		public String tag;
		public String summary;
	}
}
