package cn.galvizo.frag;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTableView;
import cn.galvizo.widget.ScrollListView;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.RankColumnConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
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
		CStock stock = MarketScreens.start();
		stock.openPm(stock.getHomeFragment(), (short) 1, "上证Ａ股", RankColumnConfig.columnCodesAlt,
				RankColumnConfig.columnLabelsAlt, (short) 42);
		FragPM pm = MarketScreens.shown(stock, FragPM.class);
		final CTableView table = (CTableView) pm.findViewById2(R.id.ranksets_tableview);
		assertTrue(MarketScreens.until(() -> table.getItems() != null
				&& Arrays.stream(table.getItems()).anyMatch(id -> id == 600519)));
	}

	@Test
	public void rankingSortsByChosenColumn() throws Exception {
		CStock stock = MarketScreens.start();
		stock.openPm(stock.getHomeFragment(), (short) 0, "沪深A股", RankColumnConfig.columnCodesAlt,
				RankColumnConfig.columnLabelsAlt, (short) 42);
		FragPM pm = MarketScreens.shown(stock, FragPM.class);
		final CTableView table = (CTableView) pm.findViewById2(R.id.ranksets_tableview);
		// by change: 平安银行 +2.23%, 贵州茅台 +0.64%, 中国平安 -0.84%, 五粮液 -1.20%
		assertTrue(MarketScreens.until(() -> Arrays.equals(new int[] { 1000001, 600519, 601318, 1000858 }, table.getItems())));

		// the 总手 header: by volume 98000000, 45600000, 15400000, 2500000
		ViewGroup head = (ViewGroup) table.findViewWithTag(ScrollListView.S_TITLE_TAGS[0]).getParent().getParent();
		tap(head, "总手");
		assertTrue(MarketScreens.until(() -> Arrays.equals(new int[] { 1000001, 601318, 1000858, 600519 }, table.getItems())));
	}

	@Test
	public void rowsScrolledIntoViewGetTheirQuotes() throws Exception {
		// a group of 42 stocks (the data's two and forty more, 600600.. at 10.00 + 0.01 per id), more than a page
		server.stop();
		File data = Files.createTempDirectory("pm").toFile();
		for (File f : new File("stubs/server/data").listFiles())
			if (f.isFile())
				Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		StringBuilder more = new StringBuilder();
		for (int id = 600600; id < 600640; id++)
			more.append(String.format("{\"id\":%d,\"code\":\"%d\",\"name\":\"样本%d\",\"groups\":[1],\"blocks\":[],"
					+ "\"preClose\":10.0,\"open\":10.0,\"high\":11.0,\"low\":9.0,\"price\":%.2f,\"volume\":1000,\"amount\":10000},",
					id, id, id - 600600, 10 + (id - 600600) * 0.01));
		File stocks = new File(data, "stocks.json");
		Files.write(stocks.toPath(), new String(Files.readAllBytes(stocks.toPath()), StandardCharsets.UTF_8)
				.replace("\"stocks\":[", "\"stocks\":[" + more).getBytes(StandardCharsets.UTF_8));
		server = StandInServer.start(data, 0);
		System.setProperty("galvizo.proxy", server.proxySetting());

		CStock stock = MarketScreens.start();
		stock.openPm(stock.getHomeFragment(), (short) 1, "上证Ａ股", RankColumnConfig.columnCodesAlt,
				RankColumnConfig.columnLabelsAlt, (short) 42);
		FragPM pm = MarketScreens.shown(stock, FragPM.class);
		final CTableView table = (CTableView) pm.findViewById2(R.id.ranksets_tableview);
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

	private static void tap(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			tap(((ViewGroup) v).getChildAt(i), text);
	}
}
