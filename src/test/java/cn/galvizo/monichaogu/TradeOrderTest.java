package cn.galvizo.monichaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;

import com.galvizo.data.DataCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.rules.ExternalResource;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying and selling from the trade tab (交易), reached from 自选 → 模拟持仓 or 交易 → 模拟交易, against the stand-in
 * server (stubs/server/data: lisi holds 100 贵州茅台 (now 1710.88) and 84950.50 cash; 平安银行 000001 is at 11.45; the fee is
 * 0.03% rounded to the fen).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {
	@Rule
	public final ExternalResource server = MarketScreens.standIn();

	private static boolean toast(String text) throws Exception {
		return MarketScreens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void buyAndSellWithTheChecks() throws Exception {
		CStock stock = MncgScreens.start("lisi", "888888");
		// 交易 → 模拟交易 loads the account; back, then 自选 → 模拟持仓: the held stock's row, then 卖出 in its menu
		MncgScreens.openHome(stock);
		assertTrue(MarketScreens.until(() -> DataCenter.getInstance().getUserInfo().getCounterAccount() != null));
		stock.onBackPressed();
		((ViewGroup) stock.findViewById(R.id.hq_menubar)).getChildAt(0).performClick();
		MarketScreens.idle(1);
		stock.findViewById(R.id.rb_mncc).performClick();
		final ListView held = (ListView) stock.findViewById(R.id.lv_mncc_smlv);
		assertTrue(MarketScreens.until(() -> MarketScreens.find(held, false, "卖出"::equals) != null));
		// the held row, not covered by the empty view, with its change from the quote grid (1710.88 on 1700.00)
		assertTrue(!stock.findViewById(R.id.lv_mncc_smlv_emptyview).isShown());
		assertTrue(MncgScreens.rows(held), MarketScreens.until(() -> MncgScreens.rows(held).contains(" 0.64% ")));
		MncgScreens.click(held, "卖出");
		final FragMncgMyDetails details = (FragMncgMyDetails) stock.currentFragment;
		final TextView usable = (TextView) details.findContentViewById(R.id.mncg_my_trade_usable);
		assertEquals("600519", ((EditText) details.findContentViewById(R.id.mncg_my_trade_code_edit)).getText().toString());
		assertTrue(MarketScreens.until(() -> "可卖数量 100".equals(usable.getText().toString())));

		MncgScreens.order(details, "600519", "1710.88", "200");
		assertTrue(toast("可卖数量不足"));
		details.findContentViewById(R.id.mncg_my_trade_buy_tab).performClick();
		assertTrue(MarketScreens.until(() -> "可用资金 84950.50".equals(usable.getText().toString())));
		MncgScreens.order(details, "600519", "1710.88", "100");
		assertTrue(toast("可用资金不足"));
		MncgScreens.order(details, "000001", "11.45", "150");
		assertTrue(toast("委托数量错误"));

		details.findContentViewById(R.id.mncg_my_trade_sell_tab).performClick();
		// 卖出 with 000001 typed; typing the held code shows its 可卖数量
		((EditText) details.findContentViewById(R.id.mncg_my_trade_code_edit)).setText("600519");
		assertEquals("可卖数量 100", usable.getText().toString());
		MncgScreens.order(details, "600519", "1710.88", "100");
		assertTrue(toast("委托成功"));
		assertTrue(MarketScreens.until(() -> "可卖数量 0".equals(usable.getText().toString())));
		details.findContentViewById(R.id.mncg_my_trade_buy_tab).performClick();
		float cash = (float) (84950.5 + 171088 - Math.round(171088 * 0.0003 * 100) / 100.0);
		assertTrue(MarketScreens.until(() -> String.format("可用资金 %.2f", cash).equals(usable.getText().toString())));
	}

	@Test
	public void aWaitingOrderIsCancelled() throws Exception {
		CStock stock = MncgScreens.start("lisi", "888888");
		FragMncgMyDetails details = MncgScreens.openDetails(stock, 2);
		// below the price (11.45): the order waits
		MncgScreens.order(details, "000001", "10.00", "100");
		assertTrue(toast("委托成功"));
		// 持仓市值 is the holding (100 贵州茅台 at 1710.88), without the money the waiting order holds
		((CMenuBarView) details.findContentViewById(R.id.mncg_my_details_nav)).selectMenuItemWithId(1);
		assertTrue(MarketScreens.until(() -> "171088.00".equals(MncgScreens.text(details, R.id.mncg_my_account_ccsz_value))));
		// 交易 offers the free cash, without the money the waiting buy holds (84950.50 - 1000.30)
		((CMenuBarView) details.findContentViewById(R.id.mncg_my_details_nav)).selectMenuItemWithId(2);
		assertTrue(MarketScreens.until(() -> "可用资金 83950.20".equals(MncgScreens.text(details, R.id.mncg_my_trade_usable))));

		((CMenuBarView) details.findContentViewById(R.id.mncg_my_details_nav)).selectMenuItemWithId(3);
		final ListView table = (ListView) details.findContentViewById(R.id.mncg_my_cancellation_table);
		assertTrue(MarketScreens.until(() -> MncgScreens.rows(table).contains("平安银行")));
		assertTrue(MncgScreens.rows(table).contains("10.00") && MncgScreens.rows(table).contains("买入"));
		assertFalse(details.findContentViewById(R.id.mncg_my_cancellation_empty_hint).isShown());
		table.performItemClick(null, table.getHeaderViewsCount(), 0);
		details.findContentViewById(R.id.mncg_my_cancellation_submit_btn).performClick();
		assertTrue(toast("撤单成功"));
		assertTrue(MarketScreens.until(() -> MncgScreens.rows(table).isEmpty()));
	}

	@Test
	public void theAccountsFundBalanceLeavesOutWhatAWaitingBuyHolds() throws Exception {
		CStock stock = MncgScreens.start("lisi", "888888");
		FragMncgMyDetails details = MncgScreens.openDetails(stock, 2);
		MncgScreens.order(details, "000001", "10.00", "100"); // below the price (11.45): the order waits
		assertTrue(toast("委托成功"));
		// 资金余额 is the score reply's fund balance: 84950.50 - 1000.30
		((CMenuBarView) details.findContentViewById(R.id.mncg_my_details_nav)).selectMenuItemWithId(1);
		assertTrue(MarketScreens.until(() -> "83950.20".equals(MncgScreens.text(details, R.id.mncg_my_account_zjje_value))));
	}
}
