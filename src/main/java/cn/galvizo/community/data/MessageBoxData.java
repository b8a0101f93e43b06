/*
 * Reads the point, pointChange and message strings from JSON object text, leaving each null when
 * its key is missing or a JSONException occurs.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 小黑板顶部的输入框的jsonData
 * 和 一行提示的jsonData
 *
 */
public class MessageBoxData extends CJsonData {
	private String point  = null;
	private String pointChange  = null;
	private String message = null ;

	public MessageBoxData(String jsonString){
		super();
	
		try {			
			// The cast expects an object; ReplyJsonData always passes a JSONObject's toString(),
			// so the cast holds for those calls.
			JSONObject obj = (JSONObject)new  JSONTokener(jsonString).nextValue();
			if(obj.has("point")){
				point = obj.getString("point");
			}
			if(obj.has("pointChange")){
				pointChange = obj.getString("pointChange");
			}
			
			if(obj.has("message")){
				message = obj.getString("message");
			}
		} catch (JSONException e) {
		}
	}
	
	public final String getPointChange() {
		return pointChange;
	}

	public final String getMessage() {
		return message;
	}
	
}
