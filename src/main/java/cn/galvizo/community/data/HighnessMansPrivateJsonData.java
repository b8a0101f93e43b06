/*
 * Parses one JSON response into public fields: status and paging values from the top level, then
 * the data object only when status is 0, then the msgBox and tip objects. The data object supplies
 * a bar description, a hot-topic list, a topic list and the isme flag. Each nested inner class
 * parses its own JSONObject in its constructor, checks every key with has() before reading it, and
 * catches its own exceptions. After construction the fields and getters expose the result, and
 * writeToParcel stores the raw JSON text after the base class data.
 */
package cn.galvizo.community.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大牛私房话的jsonData
 * 
 *
 */
public class HighnessMansPrivateJsonData extends CJsonData{

	/**
	 * Stays null unless status is 0 and data holds a bar key.
	 */
	public BarDetail bar = null;
	public ArrayList<HotTopicItem> topList = new ArrayList<HotTopicItem>();
	public ArrayList<TopicItem> list = new ArrayList<TopicItem>();
	/**
	 * Holds the input unchanged, including null or empty, so writeToParcel can write the unparsed
	 * text.
	 */
	public String json = "";
	public  String lastId = "";
	public  String topId = "";
	public  boolean hasNextPage = false;
	/**
	 * Defaults to -1, so a response without a status key never reaches the data parsing, which
	 * needs status 0.
	 */
	public  int status = -1;
	public  String updateTime = "";
	public  String message = "";
	/**
	 * Read from data.isme, so it stays false whenever status is not 0.
	 */
	public  boolean isMe = false;
	// 小黑板
	public PointDetail msgBox = null;
	// 一行提示
	public TipInfo tip = null;
	
	/**
	 * A null or empty string skips all parsing and leaves every field at its default. The first
	 * exception here ends parsing silently: fields read before it keep their values and later ones
	 * stay at defaults. For example, if data.bar is a string, getJSONObject throws and topList,
	 * list, isMe, msgBox and tip are all left unset.
	 */
	public HighnessMansPrivateJsonData(String jsonString){
		super((byte) 0);
		json = jsonString;
		if(!TextUtils.isEmpty(json)){

			try {
				JSONObject obj = new JSONObject(json);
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
				// msgBox and tip below are read whatever the status is; only the data object
				// depends on status 0.
				if(status == 0){
					if(obj.has("data")){
						JSONObject data = obj.getJSONObject("data");
						if(data != null ){
							if(data.has("bar")){
								JSONObject  bars= data.getJSONObject("bar");
								if(bars != null){
									bar = new BarDetail(bars);
								}
							}
							if(data.has("topList")){
								JSONArray top = data.getJSONArray("topList");
								// An empty array skips clear(), which changes nothing because the
								// list is created empty with this object.
								if(top != null && top.length() > 0){
									int len = top.length();
									topList.clear();
									for(int i = 0 ;i < len ;i++){
										// getJSONObject throws on an element that isn't an object,
										// which ends the whole outer parse rather than skipping
										// that one element.
										JSONObject jobj = top.getJSONObject(i);
										if(jobj != null){
											HotTopicItem item = new HotTopicItem(jobj);
											topList.add(item);
										}
									}
								}
							}
							if(data.has("list")){
								JSONArray listArr = data.getJSONArray("list");
								if(listArr != null && listArr.length() > 0){
									list.clear();
									int len = listArr.length();
									for(int i = 0 ;i < len ;i++){
										JSONObject jobj = listArr.getJSONObject(i);
										if(jobj != null){
											TopicItem item = new TopicItem(jobj);
											list.add(item);
										}
									}
								}
							}
						}
						if(data.has("isme")){
							isMe = data.getBoolean("isme");
						}
					}
				}
				// Read after data, so an exception while parsing data also leaves msgBox and tip
				// null.
				if(obj.has("msgBox")){
					JSONObject mob = obj.getJSONObject("msgBox");
					 msgBox= new PointDetail(mob);
				}
				if(obj.has("tip")){
					JSONObject tips = obj.getJSONObject("tip");
					tip = new TipInfo(tips);
				}
			} catch (Exception e) {
			}
		
		
		
		}
	}
	/**
	 * The base class data is written first and the raw JSON text after it; Parcel values are read
	 * back sequentially, so a reader must take them in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(json);
	}

	/**
	 * Non-static inner class, so it needs an enclosing HighnessMansPrivateJsonData instance, which
	 * the outer constructor provides. Counts such as fansCount, topicCount and viewCount are kept
	 * as strings, while barType, wordsLimit, rank and topicType are ints defaulting to -1.
	 */
	public final class BarDetail{
		public String fansCount = "";
		public String barId = "";
		public String barName = "";
		public int barType = -1;
		public String topicCount = "";
		public int topicType = -1;
		public boolean allowPost = false;
		public int wordsLimit = -1;
		public String viewCount = "";
		public int rank = -1;
		public String barIcon = "";
		public String totalIncomes = "";
		public boolean followed = false;
		public String followCount = "";
		public AuthorData2 author = null;

		
		/**
		 * Keys are read in a fixed order inside one try; a value that getInt or getBoolean can't
		 * convert throws and leaves every later key, such as author and fansCount, at its default.
		 */
		public BarDetail(JSONObject obj){
			if(obj != null){
				try {
					if(obj.has("barId")){
						barId = obj.getString("barId");
					}
					if(obj.has("barName")){
						barName = obj.getString("barName");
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
					if(obj.has("rank")){
						rank = obj.getInt("rank");
					}
					if(obj.has("barIcon")){
						barIcon = obj.getString("barIcon");
					}
					if(obj.has("totalIncomes")){
						totalIncomes = obj.getString("totalIncomes");
					}
					if(obj.has("followed")){
						followed = obj.getBoolean("followed");
					}
					if(obj.has("followCount")){
						followCount = obj.getString("followCount");
					}
					if(obj.has("topicType")){
						topicType = obj.getInt("topicType");
					}
					if(obj.has("author")){
						JSONObject  authorObj = obj.getJSONObject("author");
						author = new AuthorData2(authorObj);
					}
					if(obj.has("fansCount")){
						fansCount = obj.getString("fansCount");
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Built from each element of data.list. Unlike HotTopicItem, replyCount and praiseCount are
	 * strings here, so getString accepts any JSON value for them, and the author type carries a
	 * level.
	 */
	public final class TopicItem{
		public boolean hasNewReply = false;
		public String topicId = "";
		public int topicType = -1;
		public String  title = "";
		public String  content = "";
		public String  url = "";
		public String  createTime = "";
		public boolean allowFollow = false;
		public String  replyCount = "";
		public String  praiseCount = "";
		public boolean praised = false;
		public boolean followed = false;
		public String  sourceIcon = "";
		public String[]  tags = null;
		public TopicAuthor  author = null;
		
		
		
		public TopicItem(JSONObject item){
			if(item != null){
				try {
					
					if(item.has("topicId")){
						 topicId = item.getString("topicId");
					}
					if(item.has("topicType")){
						topicType = item.getInt("topicType");
					}
					if(item.has("title")){
						title = item.getString("title");
					}
					if(item.has("content")){
						content = item.getString("content");
					}
					
					if(item.has("url")){
						url = item.getString("url");
					}
					if(item.has("createTime")){
						createTime = item.getString("createTime");
					}
					// The JSON key is newReply, stored in hasNewReply.
					if(item.has("newReply")){
						hasNewReply = item.getBoolean("newReply");
					}
					if(item.has("author")){
						JSONObject obj = item.getJSONObject("author");
						if(obj != null){
							author = new TopicAuthor(obj);
						}
					}
					if(item.has("allowFollow")){
						allowFollow = item.getBoolean("allowFollow");
					}
					if(item.has("replyCount")){
						replyCount = item.getString("replyCount");
					}
					
					if(item.has("praiseCount")){
						praiseCount = item.getString("praiseCount");
					}
					if(item.has("praised")){
						praised = item.getBoolean("praised");
					}
					
					if(item.has("followed")){
						followed = item.getBoolean("followed");
					}
					
					if(item.has("sourceIcon")){
						sourceIcon = item.getString("sourceIcon");
					}
					// tags stays null when the key is missing or the array is empty; each element
					// goes through toString, so a number 3 becomes "3" and a nested object becomes
					// its JSON text.
					if(item.has("tags")){
						JSONArray tagArry = item.getJSONArray("tags");
						if(tagArry != null && tagArry.length() > 0){
							int len = tagArry.length();
							tags= new String[len];
							for(int i = 0 ;i< len;i++){
								tags[i] = tagArry.get(i).toString();
							}
						}
					}
				} catch (Exception e) {
				}
			
			}
		}
		
		/**
		 * Nested inside TopicItem, so constructing it needs a TopicItem instance; level stays -1
		 * when the key is missing.
		 */
		public final class TopicAuthor{
			
			public String  name = "";
			public String  userId= "";
			public String  avatar = "";
			public int     level = -1;
			
			public TopicAuthor(JSONObject authorObj){
				
				if(authorObj != null){
					try {
						
						if(authorObj.has("name")){
							name = authorObj.getString("name");
						}
						if(authorObj.has("userId")){
							userId = authorObj.getString("userId");
						}
						if(authorObj.has("avatar")){
							avatar = authorObj.getString("avatar");
						}
						if(authorObj.has("level")){
							level = authorObj.getInt("level");
						}
						
					} catch (Exception e) {
					}
					
				}
				
			}
		}
	}
	/**
	 * Built from each element of data.topList. replyCount and praiseCount are read with getInt and
	 * default to -1; a value that can't be read as a number throws, ends this item's parsing, and
	 * leaves praised, followed, sourceIcon and tags at their defaults.
	 */
	public final class HotTopicItem{
		public String topicId = "";
		public int topicType = -1;
		public String  title = "";
		public String  content = "";
		public String  url = "";
		public String  createTime = "";
		public boolean allowFollow = false;
		public int  replyCount = -1;
		public int  praiseCount = -1;
		public boolean praised = false;
		public boolean followed = false;
		public String  sourceIcon = "";
		public String[]  tags = null;
		public HotTopicAuthor  author = null;
		
		
		
		public HotTopicItem(JSONObject item){
			if(item != null){
				try {
					if(item.has("topicId")){
						 topicId = item.getString("topicId");
					}
					if(item.has("topicType")){
						topicType = item.getInt("topicType");
					}
					if(item.has("title")){
						title = item.getString("title");
					}
					
					if(item.has("content")){
						content = item.getString("content");
					}
					
					if(item.has("url")){
						url = item.getString("url");
					}
					if(item.has("createTime")){
						createTime = item.getString("createTime");
					}
					if(item.has("author")){
						JSONObject obj = item.getJSONObject("author");
						if(obj != null){
							author = new HotTopicAuthor(obj);
						}
					}
					if(item.has("allowFollow")){
						allowFollow = item.getBoolean("allowFollow");
					}
					if(item.has("replyCount")){
						replyCount = item.getInt("replyCount");
					}
					
					if(item.has("praiseCount")){
						praiseCount = item.getInt("praiseCount");
					}
					if(item.has("praised")){
						praised = item.getBoolean("praised");
					}
					if(item.has("followed")){
						followed = item.getBoolean("followed");
					}
					
					if(item.has("sourceIcon")){
						sourceIcon = item.getString("sourceIcon");
					}
					if(item.has("tags")){
						JSONArray tagArry = item.getJSONArray("tags");
						if(tagArry != null && tagArry.length() > 0){
							int len = tagArry.length();
							tags= new String[len];
							for(int i = 0 ;i< len;i++){
								tags[i] = tagArry.get(i).toString();
							}
						}
					}
				} catch (Exception e) {
				}
			
			}
		}
		
		/**
		 * Same keys as TopicAuthor except that no level is read.
		 */
		public final class HotTopicAuthor{
			
			public String  name = "";
			public String  userId= "";
			public String  avatar = "";
			
			public HotTopicAuthor(JSONObject authorObj){
				
				if(authorObj != null){
					try {
						
						if(authorObj.has("name")){
							name = authorObj.getString("name");
						}
						if(authorObj.has("userId")){
							userId = authorObj.getString("userId");
						}
						if(authorObj.has("avatar")){
							avatar = authorObj.getString("avatar");
						}
						
					} catch (Exception e) {
					}
					
				}
				
			}
		}
	}
	public final PointDetail getMsgBox() {
		return msgBox;
	}
	public final TipInfo getTip() {
		return tip;
	}
	public final BarDetail getBar() {
		return bar;
	}
	
	/**
	 * Returns the live list the constructor filled, so a caller that changes it changes this
	 * object.
	 */
	public final ArrayList<TopicItem> getList() {
		return list;
	}
	public final String getMessage() {
		return message;
	}
	
	
}
