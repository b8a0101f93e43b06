/*
 * Parses a topic bar response into the bar header (BarData) and three item lists: ads, the pinned
 * topList and the normal list. It presents them as one flat sequence in which positions run
 * through adList first, then topList, then list. getItemType and getItem use that full order,
 * while getItemKind and getTopOrListItem leave the ads out. A list whose key is absent stays null
 * rather than empty, and each counting method treats null as size zero.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TopicBarDataList extends CJsonData {
	/**
	 * Parses the bar's own fields; any key absent from the JSON keeps the default declared below.
	 */
	public class BarData extends CJsonData {
		BarData(String jsonStr) {
			super((byte) 0);
			try {
				// Only JSONException is caught; a top-level value that is not an object fails the
				// cast, and the ClassCastException reaches the caller.
				JSONObject resultObject = (JSONObject) new JSONTokener(jsonStr)
						.nextValue();
				if (resultObject.has("barType"))
					this.barType = resultObject.getInt("barType");

				if (resultObject.has("barId"))
					this.barId = resultObject.getString("barId");

				if (resultObject.has("barName"))
					this.barName = resultObject.getString("barName");

				if (resultObject.has("allowPost"))
					this.allowPost = resultObject.getBoolean("allowPost");

				if (resultObject.has("wordsLimit"))
					this.wordsLimit = resultObject.getInt("wordsLimit");

				if (resultObject.has("viewCount"))
					this.viewCount = resultObject.getString("viewCount");

				if (resultObject.has("topicCount"))
					this.topicCount = resultObject.getString("topicCount");

				if (resultObject.has("secuCode"))
					this.secuCode = resultObject.getString("secuCode");

				if (resultObject.has("topicType"))
					this.topicType = resultObject.getInt("topicType");

				if (resultObject.has("barIcon"))
					this.barIcon = resultObject.getString("barIcon");

			} catch (JSONException e) {
			}
		}

		/**
		 * Field initializers run before the constructor body wherever they are written, so these
		 * defaults never overwrite parsed values.
		 */
		private int barType = -1;

		private String barName = null;
		private boolean allowPost = false;
		private int wordsLimit = -1;
		private String viewCount = null;
		private String topicCount = null;
		private String barId = null;
		private String secuCode = null;

		private int topicType = -1;
		private String barIcon = null;

		public final String getBarName() {
			return barName;
		}

		public final boolean isAllowPost() {
			return allowPost;
		}

		public final int getWordsLimit() {
			return wordsLimit;
		}

		public final String getViewCount() {
			return viewCount;
		}

		public final String getTopicCount() {
			return topicCount;
		}

		public final String getBarId() {
			return barId;
		}

		public final int getTopicType() {
			return topicType;
		}

		public final String getBarIcon() {
			return barIcon;
		}

	}

	public TopicBarDataList(String strJson) {
		super((byte) 0);
		try {
			// As in BarData, a top level that is not an object throws ClassCastException out of
			// the constructor; a JSONException stops parsing and keeps the lists built so far.
			JSONObject resultObject = (JSONObject) new JSONTokener(strJson)
					.nextValue();
			if (resultObject.has("adList")) {
				JSONArray array = resultObject.getJSONArray("adList");
				int count = array.length();
				// The list is created only when its key is present, so an absent key leaves null
				// while an empty array gives an empty list.
				adList = new ArrayList<TopicBarAdListData>();
				for (int i = 0; i < count; i++) {
					TopicBarAdListData adListData = new TopicBarAdListData(
							array.get(i).toString());
					adList.add(adListData);
				}
			}

			if (resultObject.has("topList")) {
				JSONArray array = resultObject.getJSONArray("topList");
				int count = array.length();
				topList = new ArrayList<TopicTocListData>();
				for (int i = 0; i < count; i++) {
					TopicTocListData topData = new TopicTocListData(array.get(
							i).toString());
					topList.add(topData);
				}
			}

			if (resultObject.has("list")) {
				JSONArray array = resultObject.getJSONArray("list");
				int count = array.length();
				list = new ArrayList<TopicTocListData>();
				for (int i = 0; i < count; i++) {
					TopicTocListData topData = new TopicTocListData(array.get(
							i).toString());
					list.add(topData);
				}
			}

			// The bar object is written back to text and parsed again by BarData.
			if (resultObject.has("bar")) {
				JSONObject barObject = resultObject.getJSONObject("bar");
				this.barData = new BarData(barObject.toString());
			}

		} catch (JSONException e) {
		}
	}

	/**
	 * These initializers also run before the constructor body, so the values assigned during
	 * parsing are kept.
	 */
	private BarData barData = null;
	private ArrayList<TopicBarAdListData> adList = null;
	private ArrayList<TopicTocListData> topList = null;
	private ArrayList<TopicTocListData> list = null;

	public final BarData getBarData() {
		return barData;
	}

	public final ArrayList<TopicBarAdListData> getAdList() {
		return adList;
	}

	public final ArrayList<TopicTocListData> getTopList() {
		return topList;
	}

	public final ArrayList<TopicTocListData> getList() {
		return list;
	}

	/**
	 * Counts every flat position, ads included; getItem and getItemType resolve positions below
	 * this count.
	 */
	public final int getCount() {
		int cnt = 0;
		if (adList != null)
			cnt += adList.size();
		if (topList != null)
			cnt += topList.size();
		if (list != null)
			cnt += list.size();

		return cnt;
	}

	public final int getTopAndListCount() {
		int cnt = 0;
		if (topList != null)
			cnt += topList.size();
		if (list != null)
			cnt += list.size();

		return cnt;
	}

	// 0, topList位置，1, list位置，2，广告，3，没有数据
	public final int getItemType(int position) {
		// With sizes ads 2, top 3, list 4, positions 0-1 give 2, positions 2-4 give 0, positions
		// 5-8 give 1, and position 9 gives 3.
		if (this.getCount() == 0)
			return 3;
		int adListSize = adList == null ? 0 : adList.size();
		int topListSize = topList == null ? 0 : topList.size();
		int listSize = list == null ? 0 : list.size();
		if (adList != null && adListSize > position)
			return 2;
		else if (topList != null && position - adListSize < topListSize)
			return 0;
		else
			listSize = list == null ? 0 : list.size();
		if (list != null && position - adListSize - topListSize < listSize)
			return 1;
		else
			return 3;
	}

	/**
	 * 获取ltlist类型 0, topList位置，1, list位置，-1，没有数据
	 */
	public final int getItemKind(int position) {

		// Ads are not counted here: with top 3 and list 4, positions 0-2 give 0, positions 3-6
		// give 1, and 7 and up give -1.
		if (position >= this.getTopAndListCount()) {
			return -1;
		}
		int adListSize = adList == null ? 0 : adList.size();
		int topListSize = topList == null ? 0 : topList.size();
		int listSize = 0;
		if (topList != null && position < topListSize)
			return 0;
		else
			listSize = list == null ? 0 : list.size();
		if (list != null && position - topListSize < listSize)
			return 1;
		else
			return -1;
	}

	/**
	 * 获取topList与list合并后指定位置的条目
	 */
	public final CJsonData getTopOrListItem(int position) {
		// Indexes topList and then list with no ad offset: with top 3, position 4 returns
		// list.get(1), and positions past both lists return null.
		if (position >= this.getCount())
			return null;
		int topListSize = topList == null ? 0 : topList.size();
		if (topList != null && position < topListSize) {
			return topList.get(position);
		} else {
			int listSize = list == null ? 0 : list.size();
			if (list != null && position - topListSize < listSize) {
				return list.get(position - topListSize);
			} else {
				return null;
			}
		}
	}

	/**
	 * Maps a flat position into the list that holds it: with ads 2, top 3, list 4, position 1 is
	 * adList.get(1), position 3 is topList.get(1), and position 6 is list.get(1).
	 */
	public final CJsonData getItem(int position) {
		if (position >= this.getCount())
			return null;
		int adListSize = adList == null ? 0 : adList.size();
		int topListSize = topList == null ? 0 : topList.size();
		int listSize = 0;
		if (adList != null && adListSize > position) {
			return adList.get(position);
		} else if (topList != null && position - adListSize < topListSize) {
			return topList.get(position - adListSize);
		} else {
			listSize = list == null ? 0 : list.size();
			if (list != null && position - adListSize - topListSize < listSize) {
				return list.get(position - adListSize - topListSize);
			} else {
				return null;
			}
		}
	}

	/**
	 * 切换该作者所有帖子的关注状态
	 */
	public final boolean toggleFollowByTopicId(String id) {
		// The loop runs up to max inclusive, and getItem(max) is null, so the last pass does
		// nothing. It flips followed on every entry whose author id (getAuthorAvatar) equals id, and it returns
		// false in every case.
		int max = this.getCount();
		for (int i = 0; i <= max; i++) {

			CJsonData jsonData = getItem(i);
			if (jsonData instanceof TopicTocListData) {
				// id must not be null, because id.equals runs on the first TopicTocListData met
				// and would throw NullPointerException.
				if (id.equals(((TopicTocListData) jsonData).getAuthorAvatar())) {

					// The sizes are recomputed to map flat position i back into topList or list,
					// using the same layout as getItem.
					int adListSize = adList == null ? 0 : adList.size();
					int topListSize = topList == null ? 0 : topList.size();
					int listSize = 0;

					// For a list entry, i - adListSize is at least topListSize, so this branch is
					// skipped and only the list branch below flips it.
					if (topList != null && i - adListSize < topListSize) {
						boolean isFollow = topList.get(i - adListSize)
								.isFollowed();
						this.topList.get(i - adListSize)
								.setFollowed(!isFollow);
					}
					listSize = list == null ? 0 : list.size();
					// The >= 0 test keeps topList entries, whose offset here is negative, from
					// touching the list.
					if (list != null && i - adListSize - topListSize >= 0
							&& i - adListSize - topListSize < listSize) {
						boolean isFollow = list.get(i - adListSize
								- topListSize).isFollowed();
						this.list.get(i - adListSize - topListSize)
								.setFollowed(!isFollow);
					}

				}

			}

		}
		return false;
	}

}
