package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.AlertManager;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.quote.CGoods;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.rules.ExternalResource;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Price alerts of a logged-in user: set, listed, fired by the data's quote into the history, deleted. */
@RunWith(RobolectricTestRunner.class)
public class FragAlertAddTest {
	@Rule
	public final ExternalResource server = MarketScreens.standIn();

	/** demo logs in and sends the alert form of the stock with one condition (its check box and value): accepted. */
	private static CStock addAlert(CGoods goods, int checkBox, int field, String value) throws Exception {
		FragAlertAdd add = openForm(goods);
		CStock stock = (CStock) add.getActivity();
		MarketScreens.idle(2);

		((CheckBox) add.findContentViewById(checkBox)).setChecked(true);
		((EditText) add.findContentViewById(field)).setText(value);
		add.findContentViewById(R.id.alert_add_submit).performClick();
		assertTrue(MarketScreens.until(() -> "提交预警成功".equals(ShadowToast.getTextOfLatestToast())));
		return stock;
	}

	/** demo logs in and opens the alert form of the stock. */
	private static FragAlertAdd openForm(CGoods goods) throws Exception {
		CStock stock = MarketScreens.start();
		MarketScreens.logIn(stock, "demo", "123456");

		Bundle args = new Bundle();
		args.putParcelable("goods", goods);
		stock.openAlertAdd(stock.getHomeFragment()).setArguments(args);
		FragAlertAdd add = MarketScreens.shown(stock, FragAlertAdd.class);
		assertEquals(50200, add.getPageIndex());
		return add;
	}

	/** The form fills from the alert of its own stock (demo's first alert is another stock's). */
	@Test
	public void formOpensWithItsOwnStocksAlert() throws Exception {
		FragAlertAdd add = openForm(new CGoods(1000001, "平安银行"));
		EditText fall = (EditText) add.findContentViewById(R.id.alert_add_fall_edt);
		assertTrue(MarketScreens.until(() -> fall.getText().length() > 0));
		assertTrue(fall.getText().toString().startsWith("10.5"));
		assertEquals("", ((EditText) add.findContentViewById(R.id.alert_add_rise_edt)).getText().toString());
	}

	/** A day rise alert fills its form again with the rise and no fall. */
	@Test
	public void dayRiseAlertOpensAgainWithoutAFall() throws Exception {
		final CStock stock = addAlert(new CGoods(601318, "中国平安"), R.id.alert_add_dayzdf_cb, R.id.alert_add_dayzdf_edt, "0.5");
		assertTrue(MarketScreens.until(() -> stock.currentFragment == stock.getHomeFragment()));
		Bundle args = new Bundle();
		args.putParcelable("goods", new CGoods(601318, "中国平安"));
		stock.openAlertAdd(stock.getHomeFragment()).setArguments(args);
		FragAlertAdd add = MarketScreens.shown(stock, FragAlertAdd.class);
		EditText rise = (EditText) add.findContentViewById(R.id.alert_add_dayzdf_edt);
		assertTrue(MarketScreens.until(() -> rise.getText().length() > 0));
		assertEquals("", ((EditText) add.findContentViewById(R.id.alert_add_fail_et)).getText().toString());
	}

	@Test
	public void addsRisePriceAlert() throws Exception {
		addAlert(new CGoods(600519, "贵州茅台"), R.id.alert_add_rise_cb, R.id.alert_add_rise_edt, "1800");
	}

	@Test
	public void alertIsListedFiresIntoHistoryAndIsDeleted() throws Exception {
		// A day fall of 0.5%: the data's price (中国平安 51.86, 52.30 the day before) is past it, so it fires.
		final CStock stock = addAlert(new CGoods(601318, "中国平安"), R.id.alert_add_bs_cb, R.id.alert_add_fail_et, "0.5");
		assertTrue(MarketScreens.until(() -> stock.currentFragment == stock.getHomeFragment())); // the form closes

		FragmentRouter.navigate(stock, 50000, stock.currentFragment, null);
		final FragAlertAll alerts = MarketScreens.shown(stock, FragAlertAll.class);
		MarketScreens.tap(alerts.getView(), "删除预警");
		assertTrue(MarketScreens.until(() -> row(alerts, "中国平安") != null));

		MarketScreens.tap(alerts.getView(), "查询预警");
		assertTrue(MarketScreens.until(() -> row(alerts, "中国平安") != null));

		MarketScreens.tap(alerts.getView(), "删除预警");
		row(alerts, "中国平安").findViewById(R.id.alert_manager_isdel).performClick();
		alerts.findContentViewById(R.id.addZXG_del).performClick();
		assertTrue(MarketScreens.until(() -> row(alerts, "中国平安") == null));
		assertTrue(row(alerts, "贵州茅台") != null);
	}

	@Test
	public void aMetAlertIsNotifiedByThePushService() throws Exception {
		// demo's sample alert 4: 贵州茅台 up to 1705, the data's price is 1710.88
		List<CAlertHisElement> seen = AlertManager.getInstance().getHistoryList(); // a fresh device: AlertManager
		if (seen != null) // outlives a test in this JVM, and an alert already seen is not notified again
			seen.clear();
		CStock stock = MarketScreens.start();
		MarketScreens.logIn(stock, "demo", "123456");
		MarketScreens.idle(1); // the alert server registers demo
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // YMAlertPush's alert poll is due
		ShadowNotificationManager shown = shadowOf((NotificationManager) stock.getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(MarketScreens.until(() -> shown.getAllNotifications().stream().anyMatch(n -> String.valueOf(
				n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains("贵州茅台"))));
	}

	/** The shown row of the current alert page's list that names the stock. */
	private static View row(FragAlertAll alerts, String name) {
		View page = ((ViewFlipper) alerts.findContentViewById(R.id.flipper_content)).getCurrentView();
		ListView list = (ListView) page.findViewById(R.id.alert_lv);
		for (int i = 0; i < list.getChildCount(); i++)
			if (MarketScreens.withText(list.getChildAt(i), name) != null)
				return list.getChildAt(i);
		return null;
	}
}
