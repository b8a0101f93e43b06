/*
 * Checks the answer to posting a topic or reply: status, point change and nested tip on success,
 * the message on refusal, and a non-JSON body.
 */
package cn.galvizo.community.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply to posting a topic or a reply (发帖 / 评论). */
@RunWith(RobolectricTestRunner.class)
public class ReplyJsonDataTest {

	@Test
	public void postedTopicWithCoinsAndRefusal() {
		ReplyJsonData ok = TopicBarJsonDataTest.parse(new ReplyTask(), "{\"status\":0,\"data\":{\"topicId\":\"77\"},"
				+ "\"msgBox\":{\"pointChange\":\"5\",\"message\":\"发帖成功\"},\"tip\":{\"tip\":{\"message\":\"再发一帖\"}}}");
		// The numeric status is read back as the string "0".
		assertEquals("0", ok.getStatus());
		assertEquals("5", ok.getMsgBox().getPointChange());
		// The tip's message sits one level deeper, under tip.tip.
		assertEquals("再发一帖", ok.getTip().getMessage());
		assertNull(ok.getMessage());

		ReplyJsonData refused = TopicBarJsonDataTest.parse(new ReplyTask(), "{\"status\":3,\"message\":\"内容过长\"}");
		assertEquals("3", refused.getStatus());
		assertEquals("内容过长", refused.getMessage());

		// A plain-text error body gives a null status instead of throwing.
		ReplyJsonData errorPage = TopicBarJsonDataTest.parse(new ReplyTask(), "Service Unavailable");
		assertNull(errorPage.getStatus());
	}
}
