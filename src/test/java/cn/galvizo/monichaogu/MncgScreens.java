package cn.galvizo.monichaogu;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;

import com.galvizo.data.DataCenter;

/**
 * The simulated-trading screens as a user reaches them: CStock started against the stand-in server (the caller's
 * rule MarketScreens.standIn()), a sample user logged in, then 交易 → 模拟交易 or 自选 → 模拟持仓.
 */
final class MncgScreens {
	private MncgScreens() {
	}

	/** CStock started and the user logged in (the process-wide user of an earlier test of this JVM left behind). */
	static CStock start(String user, String password) throws Exception {
		BaseFragment.resetLoginState();
		DataCenter.getInstance().getUserInfo().setCounterAccount(null);
		CStock stock = MarketScreens.start();
		MarketScreens.logIn(stock, user, password);
		return stock;
	}

	/** 交易 → 模拟交易: the simulated-trading home. */
	static BaseFragment openHome(CStock stock) {
		((ViewGroup) stock.findViewById(R.id.hq_menubar)).getChildAt(2).performClick();
		MarketScreens.idle(1);
		stock.findViewById(R.id.linear_web).performClick();
		MarketScreens.idle(1);
		return stock.currentFragment;
	}

	/** From the home, its header: the details page on one of its tabs (1 账户, 2 交易, 3 撤单, 4 查询). */
	static FragMncgMyDetails openDetails(CStock stock, int tab) throws Exception {
		return openDetails(stock, openHome(stock), tab);
	}

	/** From the home already shown, its header: the details page on one of its tabs. */
	static FragMncgMyDetails openDetails(CStock stock, final BaseFragment home, int tab) throws Exception {
		assertTrue(MarketScreens.until(() -> home.findContentViewById(R.id.mncg_home_open_header).isShown()));
		home.findContentViewById(R.id.mncg_home_open_header).performClick();
		MarketScreens.idle(1);
		FragMncgMyDetails details = (FragMncgMyDetails) stock.currentFragment;
		((CMenuBarView) details.findContentViewById(R.id.mncg_my_details_nav)).selectMenuItemWithId(tab);
		MarketScreens.idle(1);
		return details;
	}

	/** Fills the trade tab's order (code, price, number) and sends it. */
	static void order(BaseFragment details, String code, String price, String number) {
		((EditText) details.findContentViewById(R.id.mncg_my_trade_code_edit)).setText(code);
		((EditText) details.findContentViewById(R.id.mncg_my_trade_price_edit)).setText(price);
		((EditText) details.findContentViewById(R.id.mncg_my_trade_number_edit)).setText(number);
		details.findContentViewById(R.id.mncg_my_trade_submit_btn).performClick();
	}

	/** Clicks the first shown view under root whose text is text. */
	static void click(View root, String text) {
		View v = MarketScreens.find(root, false, text::equals);
		assertTrue("no " + text, v != null);
		v.performClick();
		MarketScreens.idle(1);
	}

	/** The rows a list shows on screen (headers left out), each row's texts joined by spaces. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount())
				out.append(MarketScreens.texts(list.getChildAt(i)).trim().replace('\n', ' ')).append('\n');
		}
		return out.toString();
	}

	static String text(BaseFragment f, int id) {
		return ((TextView) f.findContentViewById(id)).getText().toString();
	}
}
