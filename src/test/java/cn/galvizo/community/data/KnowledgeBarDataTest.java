/*
 * Parses knowledge-bar JSON through the shared TopicBarJsonDataTest.parse helper: the bar list,
 * whose items appear only after an explicit parse, and one bar's page, whose pinned topics and
 * ordinary posts are split.
 */
package cn.galvizo.community.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The knowledge bars (知识切磋): the bar list and one bar's page. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBarDataTest {

	@Test
	public void barListIsReadWhenParsed() {
		ExciseMakeJsonData list = TopicBarJsonDataTest.parse(new ExciseMakeJsonTask(), "{\"lastid\":\"4\",\"hasNextPage\":true,"
				+ "\"wordsLimit\":200,\"data\":[{\"barId\":\"k1\",\"barName\":\"价值投资\",\"viewCount\":\"30\"}]}");
		// Running the task does not fill the list: items stay null until parse() is called.
		assertNull(list.getItems());
		list.parse();
		assertEquals("价值投资", list.getItems().get(0).title);
		// wordsLimit lands in contentLimit and hasNextPage in hasMore.
		assertEquals(200, list.contentLimit);
		assertTrue(list.hasMore);
	}

	@Test
	public void barPageSplitsPinnedTopicsFromPostsAndKeepsTheMessageBox() {
		ZhishiqiechuoJsonData page = TopicBarJsonDataTest.parse(new ZhishiqiechuoTask(), "{\"status\":0,\"topid\":\"c9\","
				+ "\"msgBox\":{\"pointChange\":5,\"message\":\"首帖送\"},\"data\":{\"bar\":{\"barId\":\"k1\",\"barName\":\"价值投资\","
				+ "\"allowPost\":true},\"topList\":[{\"topicId\":\"1\",\"author\":{\"name\":\"甲\"}}],\"list\":[{\"topicId\":\"2\"},{\"topicId\":\"3\"}]}}");
		assertNull(page.getErrorMessage());
		// The page cursor comes from topid, not from lastid.
		assertEquals("c9", page.nextCursor);
		assertTrue(page.getBarInfo().canPost);
		assertEquals("甲", page.getTopicItems().get(0).author.name);
		// Entries in topList become topic items and entries in list become reply items, two here.
		assertEquals(2, page.getReplyItems().size());
		// The msgBox point record is read only after loadPointRecord.
		page.loadPointRecord();
		assertEquals(5, page.getPointRecord().pointChange);
	}
}
