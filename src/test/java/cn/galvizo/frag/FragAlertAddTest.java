package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.quote.CGoods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Price alerts of a logged-in user: set, listed, fired by the data's quote into the history, deleted. */
@RunWith(RobolectricTestRunner.class)
public class FragAlertAddTest {
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = MarketScreens.server();
	}

	@After
	public void stopServer() {
		server.stop();
		BaseFragment.resetLoginState(); // later tests in this JVM start logged out
	}

	@Test
	public void addsRisePriceAlert() throws Exception {
		CStock stock = MarketScreens.start();
		MineJobsTest.logIn(stock, "demo", "123456");

		Bundle args = new Bundle();
		args.putParcelable("goods", new CGoods(600519, "贵州茅台"));
		stock.openAlertAdd(stock.getHomeFragment()).setArguments(args);
		FragAlertAdd add = MarketScreens.shown(stock, FragAlertAdd.class);
		assertEquals(50200, add.getPageIndex());
		MarketScreens.idle(2);

		((CheckBox) add.findViewById2(R.id.alert_add_rise_cb)).setChecked(true);
		((EditText) add.findViewById2(R.id.alert_add_rise_edt)).setText("1800");
		add.findViewById2(R.id.alert_add_submit).performClick();
		assertTrue(MarketScreens.until(() -> "提交预警成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void alertIsListedFiresIntoHistoryAndIsDeleted() throws Exception {
		CStock stock = MarketScreens.start();
		MineJobsTest.logIn(stock, "demo", "123456");

		// A day change of 0.5%: the data's price (中国平安 51.86, 52.30 the day before) is past it, so it fires.
		Bundle args = new Bundle();
		args.putParcelable("goods", new CGoods(601318, "中国平安"));
		stock.openAlertAdd(stock.getHomeFragment()).setArguments(args);
		FragAlertAdd add = MarketScreens.shown(stock, FragAlertAdd.class);
		MarketScreens.idle(2);
		((CheckBox) add.findViewById2(R.id.alert_add_dayzdf_cb)).setChecked(true);
		((EditText) add.findViewById2(R.id.alert_add_dayzdf_edt)).setText("0.5");
		add.findViewById2(R.id.alert_add_submit).performClick();
		assertTrue(MarketScreens.until(() -> "提交预警成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(MarketScreens.until(() -> stock.currentFragment == stock.getHomeFragment())); // the form closes

		FragmentRouter.navigate(stock, 50000, stock.currentFragment, null);
		final FragAlertAll alerts = MarketScreens.shown(stock, FragAlertAll.class);
		MineJobsTest.tap(alerts.getView(), "删除预警");
		assertTrue(MarketScreens.until(() -> row(alerts, "中国平安") != null));

		MineJobsTest.tap(alerts.getView(), "查询预警");
		assertTrue(MarketScreens.until(() -> row(alerts, "中国平安") != null));

		MineJobsTest.tap(alerts.getView(), "删除预警");
		row(alerts, "中国平安").findViewById(R.id.alert_manager_isdel).performClick();
		alerts.findViewById2(R.id.addZXG_del).performClick();
		assertTrue(MarketScreens.until(() -> row(alerts, "中国平安") == null));
		assertTrue(row(alerts, "贵州茅台") != null);
	}

	/** The shown row of the current alert page's list that names the stock. */
	private static View row(FragAlertAll alerts, String name) {
		View page = ((ViewFlipper) alerts.findViewById2(R.id.flipper_content)).getCurrentView();
		ListView list = (ListView) page.findViewById(R.id.alert_lv);
		for (int i = 0; i < list.getChildCount(); i++)
			if (MineJobsTest.withText(list.getChildAt(i), name) != null)
				return list.getChildAt(i);
		return null;
	}
}
