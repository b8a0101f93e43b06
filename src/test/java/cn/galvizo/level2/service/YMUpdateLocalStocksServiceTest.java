package cn.galvizo.level2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galvizo.CacheDatabase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A minute after its start the service pulls the stock list into the local dictionary. */
@RunWith(RobolectricTestRunner.class)
public class YMUpdateLocalStocksServiceTest {

	private DataServiceFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new DataServiceFixture(true);
	}

	@After
	public void tearDown() {
		fixture.close();
	}

	@Test
	public void firstRefreshFillsTheDictionary() throws Exception {
		Robolectric.buildService(YMUpdateLocalStocksService.class).create().startCommand(0, 1);
		final CacheDatabase db = new CacheDatabase(RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(0, db.getLatestStockTime());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(DataServiceFixture.idleUntil(() -> db.queryGoodsName("600519") != null));
		assertEquals("贵州茅台", db.queryGoodsName("600519"));
	}
}
