/*
 * Turns a JSON reply into a list of advertisement entries, reading the "data" array afresh each
 * time getAdvList is called.
 */
package com.galvizo.data.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CAdv extends CJsonObject{

	public CAdv(String json) {super(json);}
	@Override public final void reset() {
		
	}
	
	/**
	 * Returns null, not an empty list, when no JSON is loaded or "data" is missing. Array slots
	 * that are not objects are skipped. Absent keys become empty strings or 0 through the opt
	 * readers.
	 */
	public final List<AdvItem> getAdvList(){
		List<AdvItem> list = null;
		if(jsonObject != null){
			JSONArray array = jsonObject.optJSONArray("data");
			if(array != null){
				list = new ArrayList<AdvItem>();
				JSONObject object;
				for(int i=0;i<array.length();i++){
					object = array.optJSONObject(i);
					if (object == null) continue;
					AdvItem item = new AdvItem();
					item.comments = object.optString("comments");
					item.image = object.optString("image");
					item.location = object.optInt("location");
					item.linkUrl = object.optString("linkurl");
					list.add(item);
				}
			}
		}
		return list;
	}
	
	public static final class AdvItem{
		public String comments;
		/** 图片地址*/
		public String image;
		/** 广告位置 */
		public int location;
		/** 链接地址*/
		public String linkUrl;
	}
}
