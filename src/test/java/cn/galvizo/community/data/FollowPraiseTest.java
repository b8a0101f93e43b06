package cn.galvizo.community.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Follow (/bbs/my/follow) and praise (/bbs/my/Praise) replies, as every community list reads them. */
@RunWith(RobolectricTestRunner.class)
public class FollowPraiseTest {

	@Test
	public void followAndPraiseResultsOrTheRefusalText() {
		MYselfFriendsGuanZhu follow = TopicBarJsonDataTest.parse(new MyselfFriendsGuanZhuTask(),
				"{\"status\":0,\"message\":\"ok\",\"data\":{\"followed\":true}}");
		assertNull(follow.getMessage());
		assertTrue(follow.getResult().followed);

		MYselfFriendsDianZhan praise = TopicBarJsonDataTest.parse(new MyselfFriendsDianZhanTask(),
				"{\"status\":0,\"data\":{\"praised\":true,\"praiseCount\":\"12\"}}");
		assertTrue(praise.getResult().praised);
		assertEquals("12", praise.getResult().praiseCount);

		MYselfFriendsGuanZhu refused = TopicBarJsonDataTest.parse(new MyselfFriendsGuanZhuTask(),
				"{\"status\":1,\"message\":\"不能关注自己\"}");
		assertEquals("不能关注自己", refused.getMessage());
		assertFalse(refused.getResult().followed);
	}
}
