package cn.galvizo.community.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community home's hot bars (热门股) and teacher column (名师专栏), and a teacher's profile. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabsDataTest {

	@Test
	public void hotBarsInRankOrder() {
		RMGJsonData bars = TopicBarJsonDataTest.parse(new RMGJsonTask(), "{\"status\":0,\"data\":[{\"goodsId\":600000,\"name\":\"浦发银行\","
				+ "\"viewCount\":\"120\",\"postCount\":\"8\",\"rating\":4},{\"goodsId\":1,\"name\":\"平安银行\"}]}");
		assertEquals("0", bars.getCode());
		assertEquals(2, bars.getItems().length);
		assertEquals(600000, bars.getItems()[0].getGoodsId());
		assertEquals(4, bars.getItems()[0].getRating());
		assertEquals(0, bars.getItems()[1].getRating());
	}

	@Test
	public void teacherTopicsCarryTheTeacherAndThePageMessageBox() {
		TeacherBarJsonData page = TopicBarJsonDataTest.parse(new TeacherBarTask(), "{\"status\":0,\"lastid\":5,\"hasNextPage\":true,"
				+ "\"msgBox\":{\"pointChange\":\"0\",\"message\":\"欢迎\"},\"data\":[{\"topicId\":\"31\",\"title\":\"看盘\","
				+ "\"tags\":[\"精选\"],\"praised\":true,\"author\":{\"userId\":\"t9\",\"name\":\"王老师\"}}]}");
		assertEquals(5L, page.getLastId());
		assertTrue(page.hasMore());
		TopicData topic = page.getTopics().get(0);
		assertEquals("t9", topic.getTeacherId());
		assertEquals("王老师", topic.getTeacher().getName());
		assertEquals("精选", topic.getTags()[0]);
		assertEquals("欢迎", topic.getMessageBox().getMessage());
		assertNull(new TeacherBarJsonData("{\"status\":1}").getTopics());
	}

	@Test
	public void teacherProfile() {
		TeacherIntruduceData t = TopicBarJsonDataTest.parse(new TeacherIntruduceTask(), "{\"status\":\"0\",\"data\":{\"name\":\"王老师\","
				+ "\"avatar\":\"t.png\",\"introduce\":\"十年投资\",\"viewCount\":\"77\",\"topicCount\":\"3\"}}");
		assertEquals("0", t.getStatus());
		assertEquals("t.png", t.getData().getIconUrl());
		assertEquals("77", t.getData().getViewCount());
	}
}
