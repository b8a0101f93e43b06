package cn.galvizo.frag;

import static org.junit.Assert.assertTrue;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTableView;

import com.galvizo.data.quote.RankColumnConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** Rankings: the table of a market group lists the group's stocks from the server's grid. */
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
}
