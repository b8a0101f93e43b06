/*
 * Checks how a topic's replies are flattened into list rows of typed items, and how loading all of
 * a reply's sub-replies replaces its "more" row. An empty data object gives no rows.
 */
package cn.galvizo.community.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Topic detail: replies, their shown sub-replies and the "更多评论" row that loads the rest. */
@RunWith(RobolectricTestRunner.class)
public class ReplyDetailJsonDataTest {

	@Test
	public void repliesSubRepliesAndMoreRowThenAllSubRepliesLoaded() {
		ReplyDetailJsonData detail = TopicBarJsonDataTest.parse(new ReplyDetailTask(), "{\"status\":0,\"lastid\":\"7\","
				+ "\"data\":{\"topicId\":\"99\",\"title\":\"T\",\"allowReply\":true,\"replies\":["
				+ "{\"postId\":11,\"content\":\"r1\",\"replyCount\":3,\"replies\":[{\"postId\":12,\"content\":\"s1\"}]},"
				+ "{\"postId\":21,\"content\":\"r2\"}]}}");
		assertEquals("99", detail.getTopicId());
		// r1, s1, more, r2
		assertEquals(4, detail.getItemCount());
		assertEquals(1, detail.getItemType(1));
		assertEquals(2, detail.getItemType(2));
		// The more row's reply is its parent r1: postId 11, reply index 0.
		assertEquals(11, detail.getReply(2).getPostId());
		assertEquals(0, detail.getReply(2).getIndex());
		assertEquals("r2", detail.getReply(3).getContent());

		SubRepliesData all = TopicBarJsonDataTest.parse(new SubRepliesTask(), "{\"status\":0,\"data\":{\"replies\":["
				+ "{\"postId\":12},{\"postId\":13},{\"postId\":14}]}}");
		// With all three sub-replies set on reply 0, the rows are r1, 12, 13, 14, r2 with no more
		// row, so row 4 is r2 of type 0.
		detail.getDetail().setSubReplies(0, all.getReplies());
		assertEquals(5, detail.getItemCount());
		assertEquals(0, detail.getItemType(4));

		ReplyDetailJsonData none = new ReplyDetailJsonData("{\"status\":0,\"data\":{}}");
		assertEquals(0, none.getItemCount());
		// Built straight from JSON with no replies, position 0 still answers type 3.
		assertEquals(3, none.getItemType(0));
	}
}
