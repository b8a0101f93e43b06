/*
 * Opens the watchlist editor from CStock after two stocks are added to DataCenter's watchlist. It
 * waits until the drag list has more than one row, then clicks the move-to-top control of the last
 * row. The first test checks the row code texts and that the moved id comes first both in the
 * editor's goodsList and in the stored watchlist. The second test clicks the new top row and
 * checks that the quote it opens points at the moved stock.
 */
package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing the watchlist: rows show the stocks' codes; moving a stock to the top puts it first in the watchlist. */
@RunWith(RobolectricTestRunner.class)
public class FragAddZXGTest {

	@Test
	public void moveToTopReordersWatchlist() throws Exception {
		CStock stock = MarketScreens.start();
		final FragAddZXG edit = openEditor(stock);
		assertEquals(20300, edit.getPageIndex());
		final ListView list = (ListView) edit.findContentViewById(R.id.drag_list_view);
		// The adapter is filled asynchronously, so the test polls for it; at least two rows are
		// needed for a move to the top to change the order.
		assertTrue(MarketScreens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));

		java.util.List<String> codes = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			codes.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.zxg_code)).getText().toString());
		assertTrue(codes.toString(), codes.contains("600519") && codes.contains("000001"));

		// The last row is chosen so that the move is visible: with two stocks, index 1 moves to
		// index 0.
		int last = edit.goodsList.size() - 1;
		int moved = edit.goodsList.get(last).goodsId;
		list.getAdapter().getView(last, null, list).findViewById(R.id.iv_move_top).performClick();

		assertEquals(moved, edit.goodsList.get(0).goodsId);
		// The stored watchlist, not only the screen's list, must now have the moved id first.
		assertEquals(moved, DataCenter.getInstance().getUserOptionalStockInfo().goodsIds.get(0).intValue());
	}

	@Test
	public void aStockMovedToTheTopOpensItsQuote() throws Exception {
		CStock stock = MarketScreens.start();
		final FragAddZXG edit = openEditor(stock);
		final ListView list = (ListView) edit.findContentViewById(R.id.drag_list_view);
		assertTrue(MarketScreens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));

		int last = edit.goodsList.size() - 1;
		int moved = edit.goodsList.get(last).goodsId;
		list.getAdapter().getView(last, null, list).findViewById(R.id.iv_move_top).performClick();
		list.performItemClick(null, 0, 0); // the top row now
		Bundle args = MarketScreens.shown(stock, FragQuote.class).getArguments();
		// FragQuote gets the whole id list plus an index into it; the id at that index must be the
		// moved one, which shows the click used the reordered list.
		assertEquals(moved, args.getIntArray("goods_list")[args.getInt("list_index")]);
	}

	/** Puts 600519 and 000001 in the watchlist and opens its editor. */
	private static FragAddZXG openEditor(CStock stock) {
		// Both stocks are added to the shared watchlist from DataCenter.getInstance() before the
		// editor opens and reads it.
		DataCenter.getInstance().getUserOptionalStockInfo().addGoods(600519);
		DataCenter.getInstance().getUserOptionalStockInfo().addGoods(1000001);
		// The editor is opened from the home fragment, then found as the shown fragment.
		stock.openZxgManager(stock.getHomeFragment());
		return MarketScreens.shown(stock, FragAddZXG.class);
	}
}
