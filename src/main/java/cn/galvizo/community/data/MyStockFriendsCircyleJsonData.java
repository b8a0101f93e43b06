/*
 * Parses one JSON response in three steps: top-level status and paging values, then the data
 * object as a TopicPage only when status is 0, then the msgBox and tip objects regardless of
 * status. TopicPage reads the isme flag, a BarInfo and a list of topics, each topic handed to
 * TopicTocListData as JSON text. Nested constructors catch their own exceptions, so a bad field
 * inside bar or a topic lets the outer parse continue. An exception in the outer constructor stops
 * everything after it.
 */
package cn.galvizo.community.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的股友圈的 jsonData
 * 
 *
 */
public class MyStockFriendsCircyleJsonData extends CJsonData{

	/**
	 * The constructor never sets label; it keeps "" unless assigned from outside, and it is the
	 * only field writeToParcel adds.
	 */
	public String label = "";
	
	public String lastId = "";
	public String topId = "";
	public boolean hasNextPage = false;
	public int status = -1;
	public String updateTime = "";
	public String message = "";
	/**
	 * Null when status is not 0, data is missing, or parsing fails before data is read.
	 */
	public TopicPage topicPage = null;
	public PointDetail msgBox = null;
	public TipInfo tip = null;

	
	public MyStockFriendsCircyleJsonData(String jsonString){
		super((byte) 0);
		// A null or empty string leaves every field at its default and topicPage null.
		if(!TextUtils.isEmpty(jsonString)){
			try {
				JSONObject obj = new JSONObject(jsonString);
				if(obj.has("status")){
					status = obj.getInt("status");
				}
				if(obj.has("lastid")){
					lastId = obj.getString("lastid");
				}
				if(obj.has("topid")){
					topId = obj.getString("topid");
				}
				if(obj.has("hasNextPage")){
					hasNextPage = obj.getBoolean("hasNextPage");
				}
				if(obj.has("updatetime")){
					updateTime = obj.getString("updatetime");
				}
				if(obj.has("message")){
					message = obj.getString("message");
					}
				if(status == 0){
					if(obj.has("data")){
						JSONObject data = obj.getJSONObject("data");
						if(data != null){
							topicPage = new TopicPage(data);
						}
					}
				}
				
				if(obj.has("msgBox")){
					JSONObject msg = obj.getJSONObject("msgBox");
					msgBox = new PointDetail(msg);
				}
				if(obj.has("tip")){
					JSONObject tipinfo = obj.getJSONObject("tip");
					tip = new TipInfo(tipinfo);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the base class data followed by label only; the parsed fields are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(label);
	}

	/**
	 * Non-static inner class built from the data object; topics starts empty and stays empty when
	 * list is missing or empty.
	 */
	public final class TopicPage{
		
		public BarInfo  bar = null;
		public ArrayList<TopicTocListData> topics = new ArrayList<TopicTocListData>();
		public boolean isMe = false;
		public TopicPage(JSONObject obj){
			if(obj != null){
				try {
					if(obj.has("isme")){
						isMe = obj.getBoolean("isme");
					}
					if(obj.has("bar")){
						JSONObject barObj = obj.getJSONObject("bar");
						if(barObj != null){
							bar = new BarInfo(barObj);
						}
					}
					if(obj.has("list")){
						JSONArray listObj = obj.getJSONArray("list");
						if(listObj != null && listObj.length() > 0){
							int len = listObj.length();
							topics.clear();
							for(int i =0 ;i < len ;i++ ){
								// A list element that is not an object makes getJSONObject throw,
								// which this constructor catches, so topics keeps only the
								// elements before it while isMe and bar, read earlier, stay set.
								JSONObject topic = listObj.getJSONObject(i);
								if(topic != null){
									TopicTocListData listData = new TopicTocListData(topic.toString());
									topics.add(listData);
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		
		/**
		 * Holds the same keys as BarDetail in HighnessMansPrivateJsonData plus userId and
		 * secuCode, without rank or totalIncomes. Keys are read in order, and a value that getInt
		 * or getBoolean can't convert leaves every later key at its default.
		 */
		public final class BarInfo{
			public String  barId = "";
			public String  barName = "";
			public String userId = "";
			public String secuCode = "";
			public int barType = -1;
			public String topicCount = "";
			public int topicType= -1;
			public boolean allowPost = false;
			public int wordsLimit = -1;
			public String viewCount = "";
			public boolean followed = false;
			public String followCount ="";
			public String fansCount = "";
			public String barIcon = "";
			public AuthorData2  author = null;
			public BarInfo(JSONObject obj){
				if(obj != null){
					try {
						if(obj.has("barId")){
							barId = obj.getString("barId");
						}
						if(obj.has("barName")){
							barName = obj.getString("barName");
						}
						if(obj.has("userId")){
							userId = obj.getString("userId");
						}
						if(obj.has("secuCode")){
							secuCode = obj.getString("secuCode");
						}
						if(obj.has("barType")){
							barType = obj.getInt("barType");
						}
						if(obj.has("topicCount")){
							topicCount = obj.getString("topicCount");
						}
						if(obj.has("allowPost")){
							allowPost = obj.getBoolean("allowPost");
						}
						if(obj.has("wordsLimit")){
							wordsLimit = obj.getInt("wordsLimit");
						}
						if(obj.has("viewCount")){
							viewCount = obj.getString("viewCount");
						}
						if(obj.has("followed")){
							followed = obj.getBoolean("followed");
						}
						if(obj.has("followCount")){
							followCount = obj.getString("followCount");
						}
						if(obj.has("fansCount")){
							fansCount = obj.getString("fansCount");
						}
						if(obj.has("barIcon")){
							barIcon = obj.getString("barIcon");
						}
						if(obj.has("topicType")){
							topicType = obj.getInt("topicType");
						}
						if(obj.has("author")){
							JSONObject authorObj = obj.getJSONObject("author");
							author = new AuthorData2(authorObj);
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}
	
	public final TopicPage getTopicPage() {
		return topicPage;
	}

	public final String getMessage() {
		return message;
	}

	public final int getStatus() {
		return status;
	}
}
