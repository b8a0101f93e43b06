/*
 * Drives the launcher activity CStock under Robolectric and checks its start-up, its fragment
 * navigation and its deep links. Each test builds the activity through start, which runs the main
 * looper once, and then reads the home FragHQ, the fragment back stack, shown dialogs and toasts.
 * setUp binds the app's services against a local server through DataServiceFixture and clears the
 * static AppState upgrade fields, and tearDown closes whichever fixture is current. A test that
 * needs different server replies calls answerFrom before start, so the activity only ever talks to
 * the edited data.
 */
package cn.galvizo.level2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvizo.frag.FragHQ;
import cn.galvizo.frag.FragHot;
import cn.galvizo.frag.FragLogin;
import cn.galvizo.frag.FragZXG;
import cn.galvizo.level2.service.DataServiceFixture;
import cn.galvizo.level2.service.YMUpdateLocalStocksService;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.newer.R;

import com.galvizo.data.AppState;
import com.galvizo.data.TableHolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CStock starts on FragHQ's watchlist tab behind the splash, keeps a back stack and takes deep links. */
@RunWith(RobolectricTestRunner.class)
public class CStockTest {

	/**
	 * Replaced by answerFrom, so tearDown always closes the fixture the test last used.
	 */
	private DataServiceFixture fixture;

	/**
	 * Each test gets a fresh folder that is deleted afterwards; newFolder throws if the name
	 * already exists, so answerFrom can run only once per test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// With false the fixture does not call DataServiceClient.init, which leaves the first init
		// to CStock's own start-up; withAppServices also registers the YMDS and YMAlertPush
		// binders that CStock binds.
		fixture = new DataServiceFixture(false).withAppServices();
		AppState.newVersionFound = false; // an upgrade offered in an earlier test of this JVM
		// This counter is static too, so a count left by an earlier test would change whether the
		// offer shows here.
		AppState.updateDialogShowTimes = 0;
	}

	@After
	public void tearDown() {
		// Releases DataServiceClient, clears the proxy setting and stops the server, so the next
		// test starts unbound.
		fixture.close();
	}

	/** The stand-in answers from a copy of its data in which file is edited. */
	private void answerFrom(String file, UnaryOperator<String> edit) throws Exception {
		// The old fixture is closed first, so its server stops and its proxy setting is cleared
		// before the new fixture writes its own port.
		fixture.close();
		// The data folder returned by MarketScreens.dataWith sits in tmp and holds the copy with
		// file passed through edit; false and withAppServices keep start-up the same as in setUp.
		fixture = new DataServiceFixture(MarketScreens.dataWith(tmp.newFolder("data"), file, edit), false).withAppServices();
	}

	/** The upgrade offer (软件升级) on the screen, if shown. */
	private static Dialog upgradeDialog() {
		// isShowing skips any dialog in the recorded list that is no longer on screen.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Both the content text view and a view whose text is exactly "升级" are required, so a
			// dialog without either, such as the splash, never matches.
			if (d.isShowing() && d.findViewById(R.id.update_content_text) != null
					&& MarketScreens.find(d.getWindow().getDecorView(), false, "升级"::equals) != null) {
				return d;
			}
		}
		// Callers poll until this turns non-null.
		return null;
	}

	private static CStock start(Intent intent) {
		// setup runs the activity through create, start, resume and visible; a null intent builds
		// the launch without extras or data.
		CStock stock = (intent == null ? Robolectric.buildActivity(CStock.class)
				: Robolectric.buildActivity(CStock.class, intent)).setup().get();
		// Runs the tasks that start-up posted, such as fragment transactions, so the home fragment
		// and any deep-linked page are in place when start returns.
		shadowOf(Looper.getMainLooper()).idle();
		return stock;
	}

	@Test
	public void startShowsTheSplashThenTheWatchlistTab() {
		CStock stock = start(null);
		// The watchlist FragZXG is the tab that start selects.
		FragHQ home = stock.getHomeFragment();
		assertTrue(home.isAdded());
		assertTrue(home.currentFragment instanceof FragZXG);
		assertEquals(4, FragHQ.tabTitles.length);
		// Right after start the latest dialog is the splash.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Moves the looper clock 5 s ahead and runs the delayed tasks that come due, including the
		// splash's dismissal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backClosesTheOpenPageThenAsksTwiceBeforeExit() {
		CStock stock = start(null);
		// Login is pushed over home, so the stack holds the home entry and the login entry.
		stock.openLogin(stock.getHomeFragment());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, stock.getSupportFragmentManager().getBackStackEntryCount());

		// The first back press pops login and hands currentFragment back to the home fragment.
		stock.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, stock.getSupportFragmentManager().getBackStackEntryCount());
		assertSame(stock.getHomeFragment(), stock.currentFragment);

		// With only home left, a back press shows the toast and does not finish.
		stock.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(stock.isFinishing());
		// Pressed again with no clock advance, the second press on home finishes the activity.
		stock.onBackPressed();
		assertTrue(stock.isFinishing());
	}

	@Test
	public void tabLabelsReadOnTheMenuBarAndTheSelectedOneStandsOut() {
		CStock stock = start(null);
		ViewGroup bar = (ViewGroup) stock.getHomeFragment().getView().findViewById(R.id.hq_menubar);
		// The cast requires the bar's background to be a plain ColorDrawable.
		int background = ((ColorDrawable) bar.getBackground()).getColor();
		// Child 0 is the selected tab, since start opens the first, the watchlist.
		TextView selected = (TextView) bar.getChildAt(0);
		for (int i = 0; i < FragHQ.tabTitles.length; i++) {
			TextView tab = (TextView) bar.getChildAt(i);
			assertEquals(FragHQ.tabTitles[i], tab.getText().toString());
			// Each label must be laid out and visible, not just present in the tree.
			assertTrue(tab.isShown() && tab.getHeight() > 0);
			// Every label's colour must differ from the bar's background, or it would not be
			// readable.
			assertNotEquals(background, tab.getCurrentTextColor());
			if (i > 0) {
				// Every unselected tab's colour must differ from the selected one's.
				assertNotEquals(selected.getCurrentTextColor(), tab.getCurrentTextColor());
			}
		}
	}

	@Test
	public void coldStartLinkToTheHotTabOpensItOnceFragHQShows() {
		// A cold start with an emlite link for page 240100 must switch FragHQ to the FragHot tab
		// once the home fragment shows.
		CStock stock = start(new Intent(Intent.ACTION_VIEW, Uri.parse("emlite://page?pageId=240100")));
		FragHQ home = stock.getHomeFragment();
		assertTrue(home.currentFragment instanceof FragHot);
		// The title bar of the home fragment shows the hot tab's title.
		assertEquals("热点", ((TextView) home.getView().findViewById(R.id.hq_titlebar)
				.findViewById(R.id.widget_title_bar_title_txt)).getText().toString());
	}

	@Test
	public void dataServiceReadyStartsTheServicesAndOffersTheNewerVersionTheServerNames() throws Exception {
		answerFrom("config/root.json", t -> t.replaceFirst("\"major\": 1", "\"major\": 2")); // the server names version 2.1.0
		start(null);
		Set<String> started = new HashSet<>();
		// Each poll drains every service start recorded so far; a start that comes after the push
		// service is not collected.
		boolean pushStarted = DataServiceFixture.idleUntil(() -> {
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				// A service started by action alone has no component, so its action string is kept
				// instead.
				started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
			}
			return started.contains("cn.galvizo.newer.YMAlertPush");
		});
		// On failure the message lists every service seen.
		assertTrue(started.toString(), pushStarted);
		assertTrue(started.contains(YMUpdateLocalStocksService.class.getName()));
		assertTrue(MarketScreens.until(() -> upgradeDialog() != null)); // the splash closes after 4 s
		// The version that root.json names is stored with a leading "V".
		assertEquals("V2.1.0", AppState.newVersionName);
	}

	@Test
	public void settingsCheckForUpdateOffersTheServersVersionAndDownloadsItsPackage() throws Exception {
		answerFrom("config/update.json", t -> t.replace("http://", "https://")); // the package named by https
		// The APK is downloaded to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CStock stock = start(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the splash
		stock.openSettings(stock.getHomeFragment());
		shadowOf(Looper.getMainLooper()).idle();
		View settings = stock.currentFragment.getView();
		// Each settings row must be laid out with a positive height and text size, not just
		// present.
		for (String label : new String[] { "消息推送", "主题设置", "刷新频率", "检查更新", "推荐应用" }) {
			TextView row = MarketScreens.find(settings, false, label::equals);
			assertTrue(label, row != null && row.isShown() && row.getHeight() > 0 && row.getTextSize() > 0);
		}
		// Clicking rel_share starts the update check, whose reply opens the upgrade dialog.
		settings.findViewById(R.id.rel_share).performClick();
		assertTrue(DataServiceFixture.idleUntil(() -> upgradeDialog() != null));
		TextView info = (TextView) upgradeDialog().findViewById(R.id.update_content_text);
		assertTrue(info.getText().toString(), info.getText().toString().contains("行情刷新更快"));
		// The version comes from update.json, not from root.json.
		assertEquals("V1.2.0", AppState.newVersionName);

		// Clicking the 升级 button downloads the package that update.json names into external
		// storage.
		MarketScreens.find(upgradeDialog().getWindow().getDecorView(), false, "升级"::equals).performClick();
		File apk = new File(Environment.getExternalStorageDirectory(), "newer-1.2.0.apk");
		// Waits until the file reaches the full length of the served package, then compares the
		// bytes so a truncated or altered copy fails.
		assertTrue(DataServiceFixture.idleUntil(() -> apk.length() == Files.size(Paths.get("stubs/server/data/files/newer-1.2.0.apk"))));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/newer-1.2.0.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void screensOverFragHQShowTheirTitleBarOnTop() {
		CStock stock = start(null);
		// Density turns 48 dp into pixels: at density 2, for example, the bar must be 96 px high.
		float density = stock.getResources().getDisplayMetrics().density;
		stock.openStocksHome(stock.getHomeFragment(), 600000, "浦发银行");
		shadowOf(Looper.getMainLooper()).idle();
		View bar = stock.currentFragment.getView().findViewById(R.id.sq_base_title_bar);
		TextView back = MarketScreens.find(bar, false, "返回"::equals);
		// The stock page's own title bar must sit at the top of its view.
		assertEquals(0, bar.getTop());
		assertEquals(Math.round(48 * density), bar.getHeight());
		assertTrue(back.isShown() && back.getHeight() > 0);
		assertNotEquals(0xFFEEEEEE, back.getCurrentTextColor()); // the bar's background
		// The posts page opens over the stock page and uses the hq_titlebar layout.
		stock.openMyFaTie(stock.currentFragment);
		shadowOf(Looper.getMainLooper()).idle();
		View titleBar = stock.currentFragment.getView().findViewById(R.id.hq_titlebar);
		int[] at = new int[2];
		titleBar.getLocationInWindow(at);
		// Its title bar must sit within 100 px of the window's top and be 48 dp high.
		assertTrue(at[1] < 100 && titleBar.getHeight() == Math.round(48 * density));
		assertEquals("我的发帖", ((TextView) titleBar.findViewById(R.id.widget_title_bar_title_txt)).getText().toString());
	}

	@Test
	public void startKeepsIndicatorSettingsStoredInTheShortFirstLayout() throws Exception {
		// Builds the MySets record as DataOutputStream writes it: strings with a 2-byte length
		// prefix and ints as 4 big-endian bytes.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("MySets");
		out.writeInt(1);
		out.writeUTF("x");
		out.writeInt(3); // a length of 3: 30 option ints follow
		// Thirty option ints, each 5.
		for (int i = 0; i < 30; i++) {
			out.writeInt(5);
		}
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		// The last int is read after the three zeros; if the short layout were misparsed, AppState
		// would not get 30.
		out.writeInt(30); // the refresh interval
		// The record goes into table estock of emstock.db before start, so CStock reads it during
		// start-up.
		TableHolder th = new TableHolder(RuntimeEnvironment.getApplication(), "emstock.db", "estock");
		th.getTable().put("MySets", bytes.toByteArray());
		// Closing releases the database before the activity opens it.
		th.close();
		start(null);
		assertEquals(30, AppState.refreshInterval);
	}

	@Test
	public void pageDeepLinkOpensItsPage() {
		// The emstock link with page 162000 opens the login page over home, whose back stack entry
		// is named LOGIN.
		CStock stock = start(new Intent(Intent.ACTION_VIEW, Uri.parse("emstock://page?pageId=162000")));
		assertTrue(stock.currentFragment instanceof FragLogin);
		assertEquals("LOGIN", stock.getSupportFragmentManager().getBackStackEntryAt(1).getName());
	}
}
