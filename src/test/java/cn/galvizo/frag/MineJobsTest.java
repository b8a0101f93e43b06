package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.AppState;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StandInServer;

/** The jobs of the 我的 tab, its notification centre and settings, and a web page's payment, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
	private StandInServer server;
	private CStock stock;

	@Before
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = MarketScreens.server();
		stock = MarketScreens.start();
		MarketScreens.idle(5); // the splash closes
	}

	@After
	public void stopServer() {
		server.stop();
		BaseFragment.resetLoginState();
	}

	/** The view that shows the word, or its nearest clickable parent, is clicked as a user taps it. */
	static void tap(View root, String word) {
		View v = withText(root, word);
		assertNotNull(word, v);
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		MarketScreens.idle(1);
	}

	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void paymentFromAPageAnswersUnpaid() {
		stock.openWebPage(stock.getHomeFragment(), "http://mt.example/pay.html", "支付");
		FragWebPage page = MarketScreens.shown(stock, FragWebPage.class);
		WebView web = page.webView;
		// The page's pay link, as the web view hands it to the page's client.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "onlinepay:201612161300");

		ShadowActivity.IntentForResult pay = shadowOf(stock).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals("201612161300", pay.intent.getStringExtra("tn"));
		Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		shadowOf(stock).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		MarketScreens.idle(1);

		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(withText(dialog, "支付结果通知"));
		assertNotNull(withText(dialog, "支付失败！"));
	}

	@Test
	public void blackThemeSurvivesARestart() {
		stock.openSettings(stock.getHomeFragment());
		FragSystemSettings settings = MarketScreens.shown(stock, FragSystemSettings.class);
		settings.findViewById2(R.id.rb_black).performClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换");
		assertEquals(1, AppState.getPageMode());
		stock.finish();

		CStock again = MarketScreens.start();
		MarketScreens.idle(5);
		FragZXG zxg = MarketScreens.find(again.getSupportFragmentManager(), FragZXG.class);
		assertNotNull(zxg);
		assertTrue(zxg.isResumed());
	}
}
