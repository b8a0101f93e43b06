package cn.galvizo.level2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMLoginDataParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binary login and quote requests go through YMDataService to the stand-in server and back as the user's and the stock's data. */
@RunWith(RobolectricTestRunner.class)
public class QuoteRequestTest {

	private DataServiceFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new DataServiceFixture(true);
	}

	@After
	public void tearDown() {
		fixture.close();
		DataCenter.getInstance().getUserInfo().reset(); // the user logged in here stays in the process-wide DataCenter
	}

	@Test
	public void logsInThenReadsTheQuote() throws Exception {
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		YMLoginDataParam login = new YMLoginDataParam(133);
		login.userName = "demo";
		login.password = "123456";
		DataServiceClient.getInstance().sendParam(login, new ResultHandler());
		assertTrue(DataServiceFixture.idleUntil(() -> user.loggedIn));
		assertEquals(0, user.permissionBits); // the server grants no paid right
		assertEquals(0L, user.permissionMask);

		final Bundle[] reply = new Bundle[1];
		DataServiceClient.getInstance().sendParam(new YMGoodsDataParam(21117, 600519), new ResultHandler() {
			@Override
			public void onSuccess(Bundle data) {
				reply[0] = data;
			}
		});
		assertTrue(DataServiceFixture.idleUntil(() -> reply[0] != null));
		assertFalse(reply[0].getBoolean("iscache"));
		CGoods goods = reply[0].getParcelable("goods");
		assertEquals(600519, goods.goodsId);
		assertEquals("贵州茅台", goods.name);
		assertEquals(1710880, goods.price); // 1710.88 in thousandths
	}
}
