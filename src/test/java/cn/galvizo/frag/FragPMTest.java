package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTableView;
import cn.galvizo.widget.ScrollListView;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.RankColumnConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** Rankings: the table of a market group lists the group's stocks from the server's grid, sorted by the chosen column. */
@RunWith(RobolectricTestRunner.class)
public class FragPMTest {
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = MarketScreens.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void rankingListsGroupStocks() throws Exception {
		final CTableView table = rankings((short) 1, "上证Ａ股");
		assertTrue(MarketScreens.until(() -> table.getItems() != null
				&& Arrays.stream(table.getItems()).anyMatch(id -> id == 600519)));
	}

	@Test
	public void rankingSortsByChosenColumn() throws Exception {
		final CTableView table = rankings((short) 0, "沪深A股");
		// by change: 平安银行 +2.23%, 贵州茅台 +0.64%, 中国平安 -0.84%, 五粮液 -1.20%
		assertTrue(MarketScreens.until(() -> Arrays.equals(new int[] { 1000001, 600519, 601318, 1000858 }, table.getItems())));
		// the 总手 header: by volume 98000000, 45600000, 15400000, 2500000
		ViewGroup head = (ViewGroup) table.findViewWithTag(ScrollListView.S_TITLE_TAGS[0]).getParent().getParent();
		MarketScreens.find(head, false, "总手"::equals).performClick();
		assertTrue(MarketScreens.until(() -> Arrays.equals(new int[] { 1000001, 601318, 1000858, 600519 }, table.getItems())));

		// a tap on the second row (the list's positions count its header) opens 中国平安's quote
		ListView list = table.getRightListView();
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Bundle args = MarketScreens.shown(CStock.getInstance(), FragQuote.class).getArguments();
		assertEquals(601318, args.getIntArray("goods_list")[args.getInt("list_index")]);
	}

	@Test
	public void rowsScrolledIntoViewGetTheirQuotes() throws Exception {
		// a group of 42 stocks (the data's two and forty more, 600600.. at 10.00 + 0.01 per id), more than a page
		server.stop();
		StringBuilder more = new StringBuilder();
		for (int id = 600600; id < 600640; id++)
			more.append(String.format("{\"id\":%d,\"code\":\"%d\",\"name\":\"样本%d\",\"groups\":[1],\"blocks\":[],"
					+ "\"preClose\":10.0,\"open\":10.0,\"high\":11.0,\"low\":9.0,\"price\":%.2f,\"volume\":1000,\"amount\":10000},",
					id, id, id - 600600, 10 + (id - 600600) * 0.01));
		server = MarketScreens.server(MarketScreens.dataWith(Files.createTempDirectory("pm").toFile(), "stocks.json",
				t -> t.replace("\"stocks\":[", "\"stocks\":[" + more)));

		final CTableView table = rankings((short) 1, "上证Ａ股");
		assertTrue(MarketScreens.until(() -> table.getItems() != null && table.getItems().length == 42));

		// a fling to the middle, beyond the first page (touch scroll, then idle): the rows now in view show their prices
		final ListView list = table.getRightListView();
		list.setSelection(20);
		MarketScreens.idle(1);
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(MarketScreens.until(() -> {
			int first = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
			for (int p = Math.max(0, first); p < first + list.getChildCount() && p < 42; p++) {
				int id = table.getItems()[p];
				Object g = list.getAdapter().getItem(p + list.getHeaderViewsCount());
				long price = id == 600519 ? 1710880 : id == 601318 ? 51860 : 10000 + 10 * (id - 600600);
				if (!(g instanceof CGoods && ((CGoods) g).price == price))
					return false;
			}
			return first >= 15;
		}));
	}

	/** The rankings table of the market group, opened from the home of a started CStock. */
	private static CTableView rankings(short group, String name) {
		CStock stock = MarketScreens.start();
		stock.openPm(stock.getHomeFragment(), group, name, RankColumnConfig.columnCodesAlt,
				RankColumnConfig.columnLabelsAlt, (short) 42);
		FragPM pm = MarketScreens.shown(stock, FragPM.class);
		return (CTableView) pm.findContentViewById(R.id.ranksets_tableview);
	}
}
