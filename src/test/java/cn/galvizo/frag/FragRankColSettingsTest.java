/*
 * Opens the watchlist column settings, taps the move-to-top button on the last row and checks that
 * it becomes first. It then opens the page again and checks that the new page still lists that
 * column first, so the order has to be saved rather than kept only in the first page's adapter.
 */
package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Column order of the watchlist: a column moved to the top stays first when the page opens again. */
@RunWith(RobolectricTestRunner.class)
public class FragRankColSettingsTest {

	/**
	 * Renders the row at pos through the adapter and reads its name text.
	 */
	private static String name(ListView list, int pos) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.item_dragdroplistview_name))
				.getText().toString();
	}

	@Test
	public void movedColumnIsSavedFirst() {
		CStock stock = MarketScreens.start();
		stock.openZxgSettings();
		FragRankColSettings page = MarketScreens.shown(stock, FragRankColSettings.class);
		assertEquals("自选股", ((TextView) page.findContentViewById(R.id.widget_title_bar_title_txt)).getText().toString());
		ListView list = (ListView) page.findContentViewById(R.id.system_settings_editrank_lst);
		ListAdapter adapter = list.getAdapter();
		int last = adapter.getCount() - 1;
		// At least two rows are needed, or moving the last row to the top would change nothing.
		assertTrue(last > 0);
		String moved = name(list, last);

		adapter.getView(last, null, list).findViewById(R.id.item_move_top_listview_img).performClick();
		assertEquals(moved, name(list, 0));

		stock.openZxgSettings();
		FragRankColSettings again = MarketScreens.shown(stock, FragRankColSettings.class);
		// A separate instance means the order read next comes from saved state, not from the old
		// page.
		assertTrue(again != page);
		assertEquals(moved, name((ListView) again.findContentViewById(R.id.system_settings_editrank_lst), 0));
	}
}
