package cn.galvizo.level2.service;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galvizo.HttpClientHelper;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMLoginDataParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The binary login and quote packets, sent the data service's way to the stand-in server (stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {
	private StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		server = StandInServer.start(new File("stubs/server/data"), 0);
		System.setProperty(HttpClientHelper.STAND_IN_SETTING, server.proxySetting());
		HttpRequestManager.init(RuntimeEnvironment.getApplication());
		HttpClientHelper.useStandIn(HttpRequestManager.getHttpClient()); // also when an earlier test made the client
	}

	@After
	public void stopStandIn() {
		server.stop();
		System.clearProperty(HttpClientHelper.STAND_IN_SETTING);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		DataCenter.getInstance().getUserInfo().reset(); // the user logged in here stays in the process-wide DataCenter
	}

	private static boolean send(YMDataParam param) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		final boolean[] ok = new boolean[1];
		HttpRequestManager.requestBinary(param, 2, new SimpleCallback() {
			@Override
			public void onComplete() {
				ok[0] = true;
				done.countDown();
			}

			@Override
			public void onError(String message) {
				done.countDown();
			}
		});
		for (int i = 0; i < 200 && done.getCount() > 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			done.await(25, MILLISECONDS);
		}
		return ok[0];
	}

	@Test
	public void logsInAndReadsTheQuoteTheStandInWasGiven() throws Exception {
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		YMLoginDataParam login = new YMLoginDataParam(133);
		login.userName = "demo";
		login.password = "wrong";
		send(login);
		assertFalse(user.loggedIn);

		login.password = "demo123";
		assertTrue(send(login));
		assertTrue(user.loggedIn);
		assertEquals(0, user.permissionBits);
		assertEquals(0L, user.permissionMask);

		assertTrue(send(new YMGoodsDataParam(21117, 600519)));
		CGoods goods = DataCenter.getInstance().getOrCreateGoods(600519);
		assertEquals("贵州茅台", goods.name);
		assertEquals(1710880, goods.price);
	}
}
