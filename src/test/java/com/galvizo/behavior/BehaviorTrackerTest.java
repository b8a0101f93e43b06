/*
 * Checks that BehaviorTracker.recordEvent writes rows into the BehaviorDatabase event table with a
 * timestamp to the millisecond. It also checks that an upload started by reportSession clears only
 * the events it sent. The second test connects the data service to the fixture's server and waits
 * for an adduserrecord upload. It then records another event and checks that only the uploaded one
 * is deleted.
 */
package com.galvizo.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import cn.galvizo.dataservice.DataServiceConnector;
import cn.galvizo.level2.service.DataServiceFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Usage events go into the local behaviour database, oldest first, until an upload takes them. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorTrackerTest {

	@Test
	public void recordedEventsAreStored() {
		Context context = RuntimeEnvironment.getApplication();
		// init runs before any recordEvent, which is called statically and goes through the single
		// instance.
		BehaviorTracker.instance.init(context, "start");
		BehaviorTracker.recordEvent("trade_list_online");
		BehaviorTracker.recordEvent("reply_success");

		// Ordering by id gives insertion order, so the first row is the first event recorded.
		Cursor c = new BehaviorDatabase(context).getReadableDatabase().query(BehaviorDatabase.TABLE_EVENT,
				new String[] {"EventId", "EventDate"}, null, null, null, null, "id");
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("trade_list_online", c.getString(0));
		assertEquals(23, c.getString(1).length()); // yyyy-MM-dd HH:mm:ss.SSS
		c.moveToNext();
		assertEquals("reply_success", c.getString(0));
		c.close();
	}

	@Test
	public void anEventRecordedWhileAnUploadIsUnderwayIsKept() throws Exception {
		DataServiceFixture fixture = new DataServiceFixture(false).withAppServices();
		try {
			Context context = RuntimeEnvironment.getApplication();
			DataServiceConnector.connect(context, () -> { });
			// Idling the main looper lets the connection callback run before the tracker starts.
			shadowOf(Looper.getMainLooper()).idle();
			BehaviorTracker.instance.init(context, "start");
			BehaviorTracker.recordEvent("trade_list_online");
			BehaviorTracker.instance.reportSession();
			// idleUntil keeps running pending work until the server holds an adduserrecord upload,
			// and assertTrue fails if none arrives.
			assertTrue(DataServiceFixture.idleUntil(() -> !fixture.standIn().uploads("adduserrecord").isEmpty()));
			cn.galvizo.frag.MarketScreens.overHttps(fixture.standIn(), "/UserAsy/"); // the user's name, id and device
			BehaviorTracker.recordEvent("reply_success"); // after the upload read the table

			final SQLiteDatabase db = new BehaviorDatabase(context).getReadableDatabase();
			// the upload succeeded: its event is cleared
			assertTrue(DataServiceFixture.idleUntil(() -> count(db, "trade_list_online") == 0));
			assertEquals(1, count(db, "reply_success"));
			db.close();
		} finally {
			fixture.close();
			DataServiceConnector.disconnect();
		}
	}

	/**
	 * Counts rows with the given EventId through a bound parameter, closing the cursor before
	 * returning.
	 */
	private static int count(SQLiteDatabase db, String eventId) {
		Cursor c = db.query(BehaviorDatabase.TABLE_EVENT, null, "EventId = ?", new String[] {eventId}, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
