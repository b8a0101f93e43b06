package cn.galvizo.community.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A bar page (股吧 / 赚钱八卦 / teacher column) as the topic lists read it: pinned topics apart, the next page appended and a
 * follow flipping every topic of that author. No run against the stand-in takes these paths (it pins no topic).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicBarJsonDataTest {

	static <T extends com.galvizo.data.json.CJsonData> T parse(com.galvizo.pack.json.JsonDataTask<T> task, String json) {
		task.setJsonString(json);
		task.setTag("url");
		task.parse();
		return task.getResult();
	}

	private static String topic(int id, String author) {
		return "{\"topicId\":" + id + ",\"title\":\"t" + id + "\",\"followed\":false,"
				+ "\"author\":{\"userId\":\"" + author + "\",\"avatar\":\"a.png\",\"level\":3}}";
	}

	private static final String PAGE = "{\"status\":0,\"lastid\":42,\"hasNextPage\":true,"
			+ "\"msgBox\":{\"pointChange\":\"5\",\"message\":\"发帖送\"},"
			+ "\"data\":{\"bar\":{\"barId\":\"b1\",\"allowPost\":true,\"topicType\":12,\"wordsLimit\":300,"
			+ "\"viewCount\":\"9\",\"topicCount\":\"3\"},"
			+ "\"adList\":[{\"imageUrl\":\"http://i\",\"linkUrl\":\"http://l\"}],"
			+ "\"topList\":[" + topic(1, "u1") + "],\"list\":[" + topic(2, "u2") + "," + topic(3, "u1") + "]}}";

	@Test
	public void nextPageAppendsAndFollowFlipsEveryTopicOfThatAuthor() {
		TopicBarJsonData page = parse(new TopicBarDataTask(), PAGE);
		assertEquals(0, page.getItemType(0)); // the pinned topic
		assertEquals(1, page.getItemType(2));
		page.append(parse(new TopicBarDataTask(), "{\"status\":0,\"data\":{\"list\":[" + topic(4, "u1") + "]}}"));
		assertEquals(4, page.getItemCount());

		page.getBarList().toggleFollowByTopicId("u1");
		assertTrue(((TopicTocListData) page.getItem(0)).isFollowed());
		assertFalse(((TopicTocListData) page.getItem(1)).isFollowed());
		assertTrue(((TopicTocListData) page.getItem(2)).isFollowed());
		assertTrue(((TopicTocListData) page.getItem(3)).isFollowed());
	}
}
