package cn.galvizo.frag;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTableView;
import cn.galvizo.widget.ScrollListView;

import com.galvizo.data.quote.RankColumnConfig;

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

	private static void tap(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			tap(((ViewGroup) v).getChildAt(i), text);
	}
}
