package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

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

/** Price alert: a logged-in user sets a rise-to price for a stock and the alert server takes it. */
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
		final boolean[] loggedIn = { false };
		stock.getHomeFragment().loginWithAccount("demo", "demo123", new BaseFragment.LoginCallback() {
			@Override
			public void onSuccess2() {
				loggedIn[0] = true;
			}

			@Override
			public void onFailure() {
			}
		});
		assertTrue(MarketScreens.until(() -> loggedIn[0]));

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
}
