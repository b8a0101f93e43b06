/*
 * Walks the simulated-trading screens inside CStock against StandInServer's data. Before each
 * test, the server is started through MarketScreens.server, CStock is started for lisi through
 * MncgScreens.start, the simulated-trading home is opened, and the test waits until the user's
 * counter account is set. Tests move on by clicks or UriRouter links, wait with
 * MarketScreens.until for views filled by server replies, and read them by id. Expected numbers
 * are derived from the holdings in the class comment; after each test the server stops and the
 * static login state is reset.
 */
package cn.galvizo.monichaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.UriRouter;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragMncgGsbList;
import cn.galvizo.frag.FragMncgHjb;
import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.frag.FragMncgOthersDetails;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * From the simulated-trading home (交易 → 模拟交易) as lisi, against the stand-in server (stubs/server/data): lisi holds
 * 100 贵州茅台 (now 1710.88) and 84950.50 cash, opened with 250000; 王五 (user id 10003) opened with 100000 on 2026-12-01
 * and holds nothing; lisi watches 王五; the coin tiers are config/mncgsettings.json's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // the ranking's rows are tall: both players on screen
public class MncgHomeTest {
	private StandInServer server;
	private CStock stock;
	private BaseFragment home;

	@Before
	public void openHome() throws Exception {
		server = MarketScreens.server();
		stock = MncgScreens.start("lisi", "888888");
		home = MncgScreens.openHome(stock);
		// A non-null counter account means lisi's account reply has arrived.
		assertTrue(MarketScreens.until(() -> DataCenter.getInstance().getUserInfo().getCounterAccount() != null));
	}

	@After
	public void stop() {
		server.stop();
		// Login state is static, so it is cleared for the next test.
		BaseFragment.resetLoginState();
	}

	@Test
	public void coinsPageShowsTheFundsToConvertAndTheirTier() throws Exception {
		// a link to page 130900, as the app's web pages give
		UriRouter.handleUrl(home, "emstock://page?pageId=130900");
		MarketScreens.idle(1);
		final FragMncgHjb coins = (FragMncgHjb) stock.currentFragment;
		// 84950.5 + 171088 = 256038.5.
		double assets = 84950.5 + 100 * 1710.88;
		float rate = (float) ((assets / 250000 - 1) * 100); // 2.4154%: the first tier, over 0% up to 5%
		// floor(256038.5 - 250000) = 6038, shown as "6038".
		String funds = "" + (int) Math.floor(assets - 250000);
		assertTrue(MarketScreens.until(() -> funds.equals(MncgScreens.text(coins, R.id.mncg_hjb_kyzj_value))));
		// The rate is concatenated as a float, so its text is whatever Java prints for that float.
		assertTrue(MarketScreens.until(() -> ("总盈利率" + rate + "%，每1000元虚拟资金兑换1个金币").equals(
				MncgScreens.text(coins, R.id.mncg_hjb_hint))));
		assertEquals(funds, MncgScreens.text(coins, R.id.mncg_hjb_input));
		// The cast binds before the division: 6038 / 1000 in int arithmetic gives 6 coins.
		assertEquals("" + (int) Math.floor(assets - 250000) / 1000, MncgScreens.text(coins, R.id.mncg_hjb_output));
		assertTrue(coins.findContentViewById(R.id.mncg_hjb_submit_btn).isEnabled());
	}

	@Test
	public void myGamesListTheContestOfTheSettings() throws Exception {
		// config/mncgsettings.json "areas": 模拟炒股大赛, its "slogan" numbers as CMncgMyArea reads them
		assertTrue(MarketScreens.until(() -> MarketScreens.withText(home.findContentViewById(R.id.mncg_my_game_list),
				"模拟炒股大赛") != null));
	}

	@Test
	public void rankingsListThePlayersByTotalYield() throws Exception {
		FragMncgGsbList list = openTotalRanking();
		ListView rows = (ListView) list.findContentViewById(R.id.lv_gsb_month);
		// One line per row, so the split count is the number of players shown.
		String[] shown = MncgScreens.rows(rows).split("\n");
		assertEquals(2, shown.length);
		assertTrue(shown[0], shown[0].startsWith("总收益率:") && shown[0].contains("李四")
				&& shown[0].contains(String.format("%.2f%%", (float) ((84950.5 + 171088) / 250000 - 1) * 100)));
		// 王五 holds nothing and his assets equal his opening funds, so his yield is 0.00%.
		assertTrue(shown[1], shown[1].contains("王五") && shown[1].contains("0.00%"));
	}

	@Test
	public void rankingRowsShowTheirRank() throws Exception {
		ListView rows = (ListView) openTotalRanking().findContentViewById(R.id.lv_gsb_month);
		// 王五 is second and holds no stock: his 总排名 shows 2
		View second = rows.getChildAt(rows.getHeaderViewsCount() + 1 - rows.getFirstVisiblePosition());
		assertEquals("2", ((TextView) second.findViewById(R.id.mncg_gsb_item_zpm_value)).getText().toString());
	}

	@Test
	public void anotherUsersPageShowsThatUserAndCanBeWatched() throws Exception {
		FragMncgGsbList list = openTotalRanking();
		ListView rows = (ListView) list.findContentViewById(R.id.lv_gsb_month);
		// Opens the second player, 王五.
		rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0);
		MarketScreens.idle(1);
		final FragMncgOthersDetails other = (FragMncgOthersDetails) stock.currentFragment;
		assertTrue(MarketScreens.until(() -> "2026-12-01 开通模拟炒股".equals(MncgScreens.text(other,
				R.id.mncg_others_kaihu_datetime))));
		// Total assets equal his opening funds, since he holds nothing.
		assertEquals("100000.00", MncgScreens.text(other, R.id.mncg_others_details_zzc_value));
		assertTrue(MarketScreens.texts(other.getTitleActionBar()).contains("王五"));

		// lisi watches 王五: the title bar offers 取消关注, then 关注 again
		MncgScreens.click(other.getTitleActionBar(), "取消关注");
		// After the cancel the title bar offers 关注 instead.
		assertTrue(MarketScreens.until(() -> MarketScreens.find(other.getTitleActionBar(), false, "关注"::equals) != null));
		MncgScreens.click(other.getTitleActionBar(), "关注");
		assertTrue(MarketScreens.until(() -> MarketScreens.find(other.getTitleActionBar(), false, "取消关注"::equals) != null));
		// the home's and the page's requests carry the user's token
		MarketScreens.overHttps(server, "/Info", "/Area", "/Score", "/GetUserYield", "/GetSecushare", "/CancelWatch", "/AddWatch");
	}

	@Test
	public void myFansAreAskedWithTheTokenOverHttps() throws Exception {
		UriRouter.handleUrl(home, "emstock://page?pageId=130800"); // 我的粉丝
		// Waits until the server has received the fans request.
		assertTrue(MarketScreens.until(() -> !server.requests("/FansList").isEmpty()));
		MarketScreens.overHttps(server, "/FansList");
	}

	@Test
	public void topStocksListTheHeldStocksWithPriceAndChange() throws Exception {
		home.findContentViewById(R.id.mncg_home_hot_stock).performClick();
		MarketScreens.idle(1);
		final BaseFragment top = stock.currentFragment;
		final ListView rows = (ListView) top.findContentViewById(R.id.mncg_top_stock_table);
		// On failure the message shows the rows read.
		assertTrue(MncgScreens.rows(rows), MarketScreens.until(() -> MncgScreens.rows(rows).contains("1710.88")));
		String row = MncgScreens.rows(rows).split("\n")[0];
		// Its change, 0.64%, comes from the server's data.
		assertTrue(row, row.contains("贵州茅台") && row.contains("600519") && row.contains("0.64%"));
	}

	@Test
	public void theFundBalanceLeavesOutWhatAWaitingBuyHolds() throws Exception {
		placeAWaitingBuy(); // 资金余额 is 84950.50 - 1000.30
		// 84950.50 - 1000.30 = 83950.20.
		assertTrue(MarketScreens.until(() -> "83950.20".equals(((TextView) stock.findViewById(R.id.mncg_home_zjje_value)).getText().toString())));
	}

	@Test
	public void aPlayersPageShowsHisFundBalance() throws Exception {
		placeAWaitingBuy();
		ListView rows = (ListView) openTotalRanking().findContentViewById(R.id.lv_gsb_month);
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0); // 李四, first
		MarketScreens.idle(1);
		final FragMncgOthersDetails other = (FragMncgOthersDetails) stock.currentFragment;
		// The player page must show the same reduced balance as the home.
		assertTrue(MarketScreens.until(() -> "83950.20".equals(MncgScreens.text(other, R.id.mncg_others_details_zjje_value))));
	}

	/** From the home's header, 交易: a buy of 100 平安银行 at 10.00, below its price, that waits; then back to the home. */
	private void placeAWaitingBuy() throws Exception {
		FragMncgMyDetails details = MncgScreens.openDetails(stock, home, 2);
		MncgScreens.order(details, "000001", "10.00", "100");
		// The 委托成功 toast confirms the order was accepted.
		assertTrue(MarketScreens.until(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast())));
		stock.onBackPressed(); // to 账户
		MarketScreens.idle(1);
		// A second back press returns to the home.
		stock.onBackPressed();
		MarketScreens.idle(1);
	}

	/** 高手榜, then its 总收益榜 entry. */
	private FragMncgGsbList openTotalRanking() throws Exception {
		home.findContentViewById(R.id.mncg_home_gsb).performClick();
		MarketScreens.idle(1);
		final BaseFragment gsb = stock.currentFragment;
		final ListView entries = (ListView) gsb.findContentViewById(R.id.mncg_gsb_entry_list);
		assertTrue(MarketScreens.until(() -> MncgScreens.rows(entries).contains("总收益榜")));
		// Position 2 is the 总收益榜 entry.
		entries.performItemClick(null, 2, 2);
		MarketScreens.idle(1);
		final FragMncgGsbList list = (FragMncgGsbList) stock.currentFragment;
		final ListView rows = (ListView) list.findContentViewById(R.id.lv_gsb_month);
		// Waiting for 王五, the second row, makes sure the whole list has loaded before rows are
		// read.
		assertTrue(MarketScreens.until(() -> MncgScreens.rows(rows).contains("王五")));
		return list;
	}
}
