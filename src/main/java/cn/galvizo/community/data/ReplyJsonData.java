/*
 * Parses the response to a posted reply: status and updatetime, topicId and postId from data, an
 * integer taskIds list, msgBox and tip as MessageBoxData, and a message string. status is kept as
 * a string, unlike the int status of the other response classes.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 回复帖子的jsonData
 * 
 *
 */
public class ReplyJsonData extends CJsonData{
	
	private MessageBoxData msgBox = null ;
	private MessageBoxData tip = null;
	//状态码
	private String status = null ;
	private  String updateTime = null;
	private  String topicId = null;
	private  String postId = null;
	private ArrayList<Integer> taskIds = null;
	
    private String extra = null;
    //仅供参考 的错误提示
    private  String message = null;

	/**
	 * Input that is not a JSON object fails the cast and leaves every field null. message is
	 * read last, so any earlier failure leaves it null.
	 */
	public ReplyJsonData(String jsonstring){
		super((byte) 0);
		try {			
			JSONObject obj = (JSONObject)new  JSONTokener(jsonstring).nextValue();
			if(obj.has("status")){
				status = obj.getString("status");
			}
			if(obj.has("updatetime")){
				updateTime = obj.getString("updatetime");
			}
			if(obj.has("data")){
				JSONObject data = obj.getJSONObject("data");
				if(data.has("topicId")){
					topicId = data.getString("topicId");
				}
				
				if(data.has("postId")){
					postId = data.getString("postId");
				}
			}
			
			if(obj.has("taskIds")){
				// optJSONArray gives null for a value that isn't an array, so taskIds then stays
				// null.
				JSONArray taskidlist = obj.optJSONArray("taskIds");
				if(taskidlist != null){
					taskIds = new ArrayList<Integer>();
					for(int i = 0 ;i < taskidlist.length() ;i++){
						// optInt gives 0 for an element that can't be read as a number, so ["7",
						// "x"] becomes [7, 0].
						taskIds.add(taskidlist.optInt(i));
					}
				}
			}
			if(obj.has("msgBox")){
				JSONObject msgobj = obj.getJSONObject("msgBox");
				msgBox = new MessageBoxData(msgobj.toString());
			}
			if(obj.has("tip")){
				JSONObject tipdata = obj.getJSONObject("tip");
				// The tip value is an object that wraps another tip object, and only that inner
				// object is passed to MessageBoxData; a missing inner tip makes getJSONObject
				// throw.
				JSONObject tiptOb = tipdata.getJSONObject("tip");
				tip = new MessageBoxData(tiptOb.toString());
			}
			if(obj.has("message")){
				message = obj.getString("message");
			}
		} catch (JSONException e) {
		} catch (ClassCastException e) {
		}
	
	}

	public final String getMessage() {
		return message;
	}
	public final MessageBoxData getMsgBox() {
		return msgBox;
	}

	public final MessageBoxData getTip() {
		return tip;
	}
	public final String getStatus() {
		return status;
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}
}
