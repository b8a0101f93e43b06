/*
 * Starts two background services against the fixture's local server and drives time with the main
 * looper. The first test advances the clock in two steps to check that the stock list is not
 * stored before 60 s and is stored after. The second starts YMTimerService with task 2 and
 * isforce, waits until it stops itself, and then checks that it left a scheduled alarm.
 */
package cn.galvizo.level2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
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

/** A minute after its start the service pulls the stock list into the local dictionary; the timer's update sets its next alarm and stops. */
@RunWith(RobolectricTestRunner.class)
public class YMUpdateLocalStocksServiceTest {

	private DataServiceFixture fixture;

	@Before
	public void setUp() throws Exception {
		// true binds DataServiceClient, which the services' requests go through.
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
		// A latest stock time of 0 means nothing was stored in the first 59 s.
		assertEquals(0, db.getLatestStockTime());
		// One more second reaches the full minute.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The reply arrives over the network, so the looper is polled until the name is stored.
		assertTrue(DataServiceFixture.idleUntil(() -> db.queryGoodsName("600519") != null));
		assertEquals("贵州茅台", db.queryGoodsName("600519"));
	}

	@Test
	public void timerUpdateSetsTheNextAlarmThenStops() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.galvizo.pf.intent.action.YM_TIMER_SERVICE").putExtra("task", 2)
				.putExtra("isforce", true);
		final YMTimerService service = Robolectric.buildService(YMTimerService.class, intent).create()
				.startCommand(0, 1).get();
		// The service must call stopSelf once the update is done.
		assertTrue(DataServiceFixture.idleUntil(() -> shadowOf(service).isStoppedBySelf()));
		// The alarm manager must hold a next scheduled alarm after the service stops.
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}
}
