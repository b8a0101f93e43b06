/*
 * Drives the simulated-trading home and its details fragment inside CStock under Robolectric,
 * against a StandInServer created before each test and stopped after it. open(page) builds CStock
 * by hand, with a data service that drops every request, and opens the details page straight from
 * the activity. The other tests log a sample user in through MncgScreens and reach the screens by
 * their menus. Each test reads fields by view id and lists by their row texts. After each test the
 * server stops and BaseFragment login state is reset, so a later test in the same JVM starts
 * logged out.
 */
package cn.galvizo.monichaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;

import com.galvizo.data.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The simulated-trading home and details (交易 → 模拟交易): opening an account, its funds, the four tabs and the
 * query tab, against the stand-in server where it answers (stubs/server/data: demo has no account, a new
 * one starts with 100000.00; 平安银行 000001 is at 11.45).
 */
@RunWith(RobolectricTestRunner.class)
public class MncgMyDetailsTest {
	/**
	 * Set before each test and stopped after it; aRefusedOpeningIsNotShownAsOpened also counts the
	 * requests it received.
	 */
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = MarketScreens.server();
	}

	@After
	public void stopServer() {
		// The server stops first, then the login state is cleared, so the next test's start cannot
		// pick up this test's session.
		server.stop();
		BaseFragment.resetLoginState();
	}

	/**
	 * Passes page as the "my_details_page" argument; the cast fails if the fragment shown
	 * afterwards is not a FragMncgMyDetails.
	 */
	private static FragMncgMyDetails open(int page) {
		// The data service answers nothing: requests are taken and dropped.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("cn.galvizo.newer", "YMDataService"), new Messenger(new Handler(Looper.getMainLooper())).getBinder());
		// setup() takes the activity through create, start and resume, so currentFragment can be
		// read.
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		// Runs work posted during startup before the details page is opened on top of it.
		shadowOf(Looper.getMainLooper()).idle();
		Bundle args = new Bundle();
		args.putInt("my_details_page", page);
		stock.openMncgMyDetails(stock.currentFragment, args);
		// Lets the fragment change finish before currentFragment is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (FragMncgMyDetails) stock.currentFragment;
	}

	@Test
	public void opensFromCStockAndShowsEachTab() {
		// No login or server navigation here: the test only checks that each tab's page appears.
		FragMncgMyDetails details = open(1);
		CMenuBarView nav = (CMenuBarView) details.getView().findViewById(R.id.mncg_my_details_nav);
		// Index tab - 1 holds a view found only on that tab's page: 1 账户, 2 交易, 3 撤单, 4 查询.
		int[] shown = { R.id.mncg_my_account_secushare_list, R.id.mncg_my_trade_submit_btn,
				R.id.mncg_my_cancellation_table, R.id.mncg_my_query_list };
		for (int tab = 1; tab <= 4; tab++) {
			// isShown() is true only when the view and all its parents are visible, so a tab page
			// left hidden fails the assert.
			nav.selectMenuItemWithId(tab);
			shadowOf(Looper.getMainLooper()).idle();
			View page = details.getView().findViewById(shown[tab - 1]);
			assertNotNull(page);
			assertTrue(page.isShown());
		}
	}

	@Test
	public void openAnAccountAndSeeItsFunds() throws Exception {
		// demo has no account yet, so the home shows the open button first.
		CStock stock = MncgScreens.start("demo", "123456");
		final BaseFragment home = MncgScreens.openHome(stock);
		assertTrue(MarketScreens.until(() -> home.findContentViewById(R.id.tv_mncg_open).isShown()));
		home.findContentViewById(R.id.tv_mncg_open).performClick();
		// A new account starts with 100000.00, so total assets and funds both show it once the
		// opening is answered.
		assertTrue(MarketScreens.until(() -> "100000.00".equals(MncgScreens.text(home, R.id.mncg_home_zzc_value))));
		assertEquals("100000.00", MncgScreens.text(home, R.id.mncg_home_zjje_value));

		// The header leads from the home to the details page, whose account tab shows the same
		// funds.
		home.findContentViewById(R.id.mncg_home_open_header).performClick();
		MarketScreens.idle(1);
		final BaseFragment details = stock.currentFragment;
		assertTrue(MarketScreens.until(() -> "100000.00".equals(MncgScreens.text(details, R.id.mncg_my_account_zzc_value))));
		assertEquals("100000.00", MncgScreens.text(details, R.id.mncg_my_account_zjje_value));
		// A new account holds no stock, so 持仓市值 is zero.
		assertEquals("0.00", MncgScreens.text(details, R.id.mncg_my_account_ccsz_value));
	}

	@Test
	public void aRefusedOpeningIsNotShownAsOpened() throws Exception {
		CStock stock = MncgScreens.start("demo", "123456");
		DataCenter.getInstance().getUserInfo().password = "975310"; // changed on another device: the server knows the session no more
		final BaseFragment home = MncgScreens.openHome(stock);
		assertTrue(MarketScreens.until(() -> home.findContentViewById(R.id.tv_mncg_open).isShown()));
		home.findContentViewById(R.id.mncg_home_bshd).performClick(); // 比赛活动 offers to open an account first
		// The dialog's 立即开通 sends the first opening request; the open button sends the second.
		MarketScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即开通");
		home.findContentViewById(R.id.tv_mncg_open).performClick();
		// Both /KaiHu requests must reach the server before the screen is checked.
		assertTrue(MarketScreens.until(() -> server.requests("/KaiHu").size() == 2));
		MarketScreens.idle(1);
		// Neither refused reply may count as success: no 已开通 toast, the open button still shows
		// and no counter account is kept.
		assertFalse(ShadowToast.showedToast("已开通"));
		assertTrue(home.findContentViewById(R.id.tv_mncg_open).isShown());
		assertNull(DataCenter.getInstance().getUserInfo().getCounterAccount());
		MarketScreens.overHttps(server, "/KaiHu");
	}

	@Test
	public void backGoesFromCancellationToAccountThenHome() throws Exception {
		final CStock stock = MncgScreens.start("lisi", "888888");
		// Opens on tab 3, 撤单, so the first back press has a tab to go back to.
		final FragMncgMyDetails details = MncgScreens.openDetails(stock, 3);
		// The first back press stays in details and switches to the 账户 tab.
		stock.onBackPressed();
		MarketScreens.idle(2); // 账户 shows with its reloaded holdings
		ListView held = (ListView) details.findContentViewById(R.id.mncg_my_account_secushare_list);
		assertTrue(held.isShown() && MncgScreens.rows(held).contains("贵州茅台"));
		stock.onBackPressed();
		// The second back press leaves details: the current fragment changes and the home header
		// is shown again.
		assertTrue(MarketScreens.until(() -> stock.currentFragment != details && stock.findViewById(R.id.mncg_home_open_header).isShown()));
	}

	@Test
	public void aHoldingTappedOnDetailsOpenedWithoutArgumentsIsOfferedForSale() throws Exception {
		CStock stock = MncgScreens.start("lisi", "888888");
		MncgScreens.openHome(stock);
		// Waits until the home has loaded lisi's counter account before details opens with no
		// arguments.
		assertTrue(MarketScreens.until(() -> DataCenter.getInstance().getUserInfo().getCounterAccount() != null));
		stock.openMncgMyDetails(stock.currentFragment, null); // as one's own bar's 收益 row opens it
		MarketScreens.idle(1);
		final FragMncgMyDetails details = (FragMncgMyDetails) stock.currentFragment;
		final ListView held = (ListView) details.findContentViewById(R.id.mncg_my_account_secushare_list);
		assertTrue(MarketScreens.until(() -> MncgScreens.rows(held).contains("贵州茅台")));
		// Tapping position 0 must fill the trade tab with that holding's code and offer its 100
		// shares for sale.
		held.performItemClick(null, 0, 0);
		MarketScreens.idle(1);
		assertEquals("600519", MncgScreens.text(details, R.id.mncg_my_trade_code_edit));
		assertTrue(MarketScreens.until(() -> "可卖数量 100".equals(MncgScreens.text(details, R.id.mncg_my_trade_usable))));
	}

	@Test
	public void queriesListTheNewDeals() throws Exception {
		CStock stock = MncgScreens.start("lisi", "888888");
		FragMncgMyDetails details = MncgScreens.openDetails(stock, 2);
		// The order is placed at the quoted price 11.45, so it becomes a deal and not a waiting
		// order.
		MncgScreens.order(details, "000001", "11.45", "100");
		assertTrue(MarketScreens.until(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast())));

		((CMenuBarView) details.findContentViewById(R.id.mncg_my_details_nav)).selectMenuItemWithId(4);
		final ListView deals = (ListView) details.findContentViewById(R.id.mncg_my_query_list);
		assertTrue(MarketScreens.until(() -> MncgScreens.rows(deals).contains("平安银行")));
		// The first row shown must carry the deal's name, price and number; the row is the failure
		// message.
		String row = MncgScreens.rows(deals).split("\n")[0];
		assertTrue(row, row.contains("平安银行") && row.contains("11.45") && row.contains("100"));
		// 委托记录 lists the order too
		MncgScreens.click(details.getView(), "委托记录");
		assertTrue(MarketScreens.until(() -> MncgScreens.rows(deals).contains("平安银行")));
	}

	@Test
	public void holdingsPopupShowsTheirChange() throws Exception {
		CStock stock = MncgScreens.start("lisi", "888888");
		final FragMncgMyDetails details = MncgScreens.openDetails(stock, 2);
		// the holdings have loaded when the sell tab counts them
		((EditText) details.findContentViewById(R.id.mncg_my_trade_code_edit)).setText("600519");
		// The sell tab shows 可卖数量 only once the holdings have loaded.
		details.findContentViewById(R.id.mncg_my_trade_sell_tab).performClick();
		assertTrue(MarketScreens.until(() -> "可卖数量 100".equals(MncgScreens.text(details, R.id.mncg_my_trade_usable))));
		// The holdings button opens a popup, which is taken as the application's latest
		// PopupWindow.
		details.findContentViewById(R.id.mncg_my_trade_holdings_btn).performClick();
		final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final ListView held = (ListView) popup.getContentView().findViewById(R.id.mncg_outlook_list);
		// The change is 1710.88 on 1700.00: 10.88 / 1700 = 0.64%.
		assertTrue(MncgScreens.rows(held), MarketScreens.until(() -> MncgScreens.rows(held).contains("0.64%")));
		// Each popup row starts with name, code and number held.
		assertTrue(MncgScreens.rows(held).startsWith("贵州茅台 600519 100 "));
	}
}
