/*
 * Checks RecordStore as a list of entries kept per store key. Adding the same broker again leaves
 * a single copy in its first place, and another key sees none of the entries. removeEntry drops
 * the given entry, so the next load no longer holds it.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved phone-order brokers (store "db_trade_tel_brokers") of the trade screens. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

	private static RecordStore.Entry broker(String department, String phone) {
		RecordStore.Entry e = new RecordStore.Entry();
		e.setTitle("某证券");
		e.setUrl(department);
		e.setDescription(phone);
		return e;
	}

	@Test
	public void brokersAreKeptOnceInOrderAndRemoved() {
		Context ctx = RuntimeEnvironment.getApplication();
		RecordStore.addEntry(ctx, broker("北京营业部", "010-1"), "db_trade_tel_brokers");
		RecordStore.addEntry(ctx, broker("上海营业部", "021-2"), "db_trade_tel_brokers");
		// The third add repeats the first broker's department and phone, so the list stays at two
		// with 北京营业部 still first.
		RecordStore.addEntry(ctx, broker("北京营业部", "010-1"), "db_trade_tel_brokers");
		List<RecordStore.Entry> saved = RecordStore.loadEntries(ctx, "db_trade_tel_brokers");
		assertEquals(2, saved.size());
		assertEquals("北京营业部", saved.get(0).getUrl());
		assertEquals("021-2", saved.get(1).getDescription());
		assertEquals(0, RecordStore.loadEntries(ctx, "other").size());

		RecordStore.removeEntry(ctx, saved.get(0), "db_trade_tel_brokers");
		saved = RecordStore.loadEntries(ctx, "db_trade_tel_brokers");
		assertEquals(1, saved.size());
		assertEquals("上海营业部", saved.get(0).getUrl());
	}
}
