package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader;
import cn.galvizo.UriRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.AppState;
import com.galvizo.data.NewsItem;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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

	@Test
	public void notificationCentreFromMine() throws Exception {
		MarketScreens.tap(stock.getHomeFragment().getView(), "我的");
		MarketScreens.tap(stock.getHomeFragment().getView(), "消息中心");
		final FragNotificationCenter centre = MarketScreens.shown(stock, FragNotificationCenter.class);

		MarketScreens.tap(centre.getView(), "系统消息");
		final FragNotifiSystem system = MarketScreens.shown(stock, FragNotifiSystem.class);
		assertTrue(MarketScreens.until(() -> system.getNotificationCount() > 0));
		MarketScreens.overHttps(server, "/platform/message/list"); // asked with the user's token
		assertEquals(3, AppState.syncCount); // the newest message id read: the centre's check finds none newer
		NewsItem first = system.getNotificationAt(0);
		ListView list = (ListView) system.findContentViewById(R.id.notification_list);
		assertTrue(top(MarketScreens.withText(list, first.label)) < top(MarketScreens.withText(list, first.title))); // the day above its first message
		list.performItemClick(list.getChildAt(1), 1, 0);
		FragWebPage message = MarketScreens.shown(stock, FragWebPage.class);
		assertTrue(shadowOf(message.webView).getLastLoadedUrl().startsWith(first.url.replace("http:", "https:"))); // an app page: over https
		stock.popToTag("WEBPAGE");
		stock.popToTag("NOTIFICATION_SYSTEM");

		MarketScreens.tap(centre.getView(), "预警消息");
		FragLogin login = MarketScreens.shown(stock, FragLogin.class);
		MarketScreens.fillLogin(login, "demo", "123456");
		assertTrue(MarketScreens.until(() -> stock.currentFragment == centre));
		MarketScreens.tap(centre.getView(), "预警消息");
		final FragNotifiAlert alerts = MarketScreens.shown(stock, FragNotifiAlert.class);
		View alertList = alerts.findViewById(R.id.alert_lv);
		// Sample alert 4 of demo: 贵州茅台 up to 1705, the data's price is 1710.88.
		assertTrue(MarketScreens.until(() -> MarketScreens.withText(alertList, "贵州茅台 股价涨到1705.0") != null));
	}

	private static int top(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}

	@Test
	public void mineShowsItsAdsPictures() throws Exception {
		MarketScreens.tap(stock.getHomeFragment().getView(), "我的");
		View pager = MarketScreens.find(stock.getSupportFragmentManager(), FragMine.class).findContentViewById(R.id.mine_head_viewpager);
		// config/adv.json's ads at 我的's location: ImageLoader fetches the picture (files/ad1.png) and shows it
		assertTrue(MarketScreens.until(() -> pager.findViewById(R.id.home_ad_iv_item) != null
				&& ((ImageView) pager.findViewById(R.id.home_ad_iv_item)).getDrawable() instanceof BitmapDrawable));
		MarketScreens.overHttps(server, "/bbs/My/litestatus"); // 我的 asks for what is new with the user's token
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decode: an empty file gives no picture
	public void adPicturesWhoseCachedFilesAreBrokenAreFetchedAgain() throws Exception {
		for (String ad : new String[] { "ad1.png", "ad2.png" }) { // config/adv.json's 我的 ads
			File cached = new File(Environment.getExternalStorageDirectory(), "eStock/" + stock.getPackageName()
					+ "/image_cache/" + ImageLoader.Md5Key.toCacheKey("http://mt.appvendor.example/download/" + ad));
			cached.getParentFile().mkdirs();
			new FileOutputStream(cached).close(); // an empty file, as a write cut short leaves it
			// the host's native decoder aborts when its first file decode runs on two threads at once, as
			// ImageLoader's workers decode these: one decode on this thread first
			BitmapFactory.decodeFile(cached.getPath());
		}
		ImageLoader.release();
		mineShowsItsAdsPictures();
	}

	@Test
	public void coinShopListsTheItemsOfBothStores() throws Exception {
		stock.openShopping(stock.getHomeFragment(), null);
		final FragShopping shop = MarketScreens.shown(stock, FragShopping.class);
		// config/shop.json: 模拟炒股资金重置 of the General store, VIP一级会员 of the Vip store (with its sale times)
		assertTrue(MarketScreens.until(() -> MarketScreens.find(shop.getView(), false, "模拟炒股资金重置"::equals) != null
				&& MarketScreens.find(shop.getView(), false, "VIP一级会员"::equals) != null));
		MarketScreens.overHttps(server, "/mobile/shop/shop"); // asked with the user's token
	}

	@Test
	public void aboutFromMineShowsTheVersion() throws Exception {
		MarketScreens.tap(stock.getHomeFragment().getView(), "我的");
		MarketScreens.tap(stock.getHomeFragment().getView(), "关于");
		FragAbout about = MarketScreens.shown(stock, FragAbout.class);
		String version = stock.getPackageManager().getPackageInfo(stock.getPackageName(), 0).versionName;
		assertEquals("版本 " + version, ((TextView) about.findContentViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void chosenBranchIsListedForPhoneOrders() throws Exception {
		FragmentRouter.navigate(stock, 60300, stock.getHomeFragment(), null);
		// With no branch stored yet the phone-order list opens the broker chooser.
		FragTradeTelBrokerChoose choose = MarketScreens.shown(stock, FragTradeTelBrokerChoose.class);
		String broker = pick(choose, R.id.lv_broker_choose);
		pick(choose, R.id.lv_broker_city);
		String branch = pick(choose, R.id.lv_broker_depart);
		for (int i = 0; i < 2 && !(stock.currentFragment instanceof FragTradeTel); i++)
			stock.onBackPressed();

		FragTradeTel tel = MarketScreens.shown(stock, FragTradeTel.class);
		View row = ((ListView) tel.findViewById(R.id.lv_broker)).getChildAt(0);
		assertEquals(broker, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(branch, ((TextView) row.findViewById(R.id.tv_depart)).getText().toString());
		for (int text : new int[] { R.id.tv_name, R.id.tv_depart, R.id.tv_tel }) // the row is as high as its three lines
			assertTrue(row.findViewById(text).getHeight() >= ((TextView) row.findViewById(text)).getLineHeight());
	}

	/** Waits for the list's rows from the server, taps the first one and gives its title. */
	private static String pick(BaseFragment page, int listId) throws Exception {
		final ListView list = (ListView) page.findContentViewById(listId);
		assertTrue(MarketScreens.until(() -> list.getChildCount() > 0));
		View first = list.getChildAt(0);
		list.performItemClick(first, 0, 0);
		MarketScreens.idle(1);
		return ((TextView) first.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void feedbackIsStoredReadableAndTheScreenCloses() throws Exception {
		MarketScreens.tap(stock.getHomeFragment().getView(), "我的");
		// Feedback is reached through a page link.
		UriRouter.handleUrl(stock.getHomeFragment(), "emstock://page?pageId=162300");
		final FragSuggest suggest = MarketScreens.shown(stock, FragSuggest.class);
		MarketScreens.tap(suggest.getView(), "提交"); // an empty text is refused
		assertEquals("反馈信息为空，请您重新输入。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) suggest.findContentViewById(R.id.e_hbedtsuggest)).setText("行情刷新太慢，希望快一些");
		MarketScreens.tap(suggest.getView(), "提交");
		assertTrue(MarketScreens.until(() -> stock.currentFragment != suggest));
		assertEquals("行情刷新太慢，希望快一些", server.feedback().get(server.feedback().size() - 1));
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
		assertNotNull(MarketScreens.withText(dialog, "支付结果通知"));
		assertNotNull(MarketScreens.withText(dialog, "支付失败！"));
	}

	@Test
	public void blackThemeSurvivesARestart() {
		stock.openSettings(stock.getHomeFragment());
		FragSystemSettings settings = MarketScreens.shown(stock, FragSystemSettings.class);
		settings.findContentViewById(R.id.rb_black).performClick();
		MarketScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换");
		assertEquals(1, AppState.getPageMode());
		stock.finish();

		CStock again = MarketScreens.start();
		MarketScreens.idle(5);
		FragZXG zxg = MarketScreens.find(again.getSupportFragmentManager(), FragZXG.class);
		assertNotNull(zxg);
		assertTrue(zxg.isResumed());
		View name = MarketScreens.withText(zxg.getView(), "名称"); // the watchlist draws dark, its words light
		assertTrue(luminance(backgroundOf(name)) < 0.2);
		assertTrue(luminance(((TextView) name).getCurrentTextColor()) > 0.5);

		again.openZxgManager(again.getHomeFragment());
		View top = MarketScreens.withText(MarketScreens.shown(again, FragAddZXG.class).getView(), "置顶"); // so does its editing page's header
		assertTrue(luminance(backgroundOf(top)) < 0.2);
		assertTrue(luminance(((TextView) top).getCurrentTextColor()) > 0.5);

		again.popToTag("FRAG_POPUP_KEY_ZXG_MANAGER");
		MarketScreens.tap(again.getHomeFragment().getView(), "交易"); // the trade tab's rows draw dark, their words light
		for (String word : new String[] { "在线委托", "电话委托", "模拟交易" }) {
			View row = MarketScreens.withText(again.getHomeFragment().getView(), word);
			assertTrue(word, luminance(backgroundOf(row)) < 0.2);
			assertTrue(word, luminance(((TextView) row).getCurrentTextColor()) > 0.5);
		}
	}

	/** The colour drawn behind the view: the nearest colour background, else Theme.Light's white window. */
	private static int backgroundOf(View v) {
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
			if (v.getBackground() instanceof ColorDrawable)
				return ((ColorDrawable) v.getBackground()).getColor();
		return Color.WHITE;
	}

	private static double luminance(int color) {
		return (0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color)) / 255;
	}
}
