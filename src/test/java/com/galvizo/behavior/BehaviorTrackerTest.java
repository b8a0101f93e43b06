package com.galvizo.behavior;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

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
		BehaviorTracker.instance.init(context, "start");
		BehaviorTracker.recordEvent("trade_list_online");
		BehaviorTracker.recordEvent("reply_success");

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
}
