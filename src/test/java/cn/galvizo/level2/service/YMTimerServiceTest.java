package cn.galvizo.level2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import cn.galvizo.CacheDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The timer's stock-list update fills the local dictionary, sets the next alarm and stops. */
@RunWith(RobolectricTestRunner.class)
public class YMTimerServiceTest {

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
	public void forcedStockUpdateFillsTheDictionaryThenStops() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.galvizo.pf.intent.action.YM_TIMER_SERVICE").putExtra("task", 2)
				.putExtra("isforce", true);
		final YMTimerService service = Robolectric.buildService(YMTimerService.class, intent).create()
				.startCommand(0, 1).get();
		final CacheDatabase db = new CacheDatabase(app);
		assertTrue(DataServiceFixture.idleUntil(() -> shadowOf(service).isStoppedBySelf()
				&& db.queryGoodsName("600519") != null));
		assertEquals("贵州茅台", db.queryGoodsName("600519"));
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}
}
