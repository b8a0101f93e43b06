package cn.galvizo.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvizo.frag.FragHQ;
import cn.galvizo.frag.FragHot;
import cn.galvizo.frag.FragLogin;
import cn.galvizo.frag.FragZXG;
import cn.galvizo.level2.service.DataServiceFixture;
import cn.galvizo.newer.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CStock starts on FragHQ's watchlist tab behind the splash, keeps a back stack and takes deep links. */
@RunWith(RobolectricTestRunner.class)
public class CStockTest {

	private DataServiceFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new DataServiceFixture(false).withAppServices();
	}

	@After
	public void tearDown() {
		fixture.close();
	}

	private static CStock start(Intent intent) {
		CStock stock = (intent == null ? Robolectric.buildActivity(CStock.class)
				: Robolectric.buildActivity(CStock.class, intent)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return stock;
	}

	@Test
	public void startShowsTheSplashThenTheWatchlistTab() {
		CStock stock = start(null);
		FragHQ home = stock.getHomeFragment();
		assertTrue(home.isAdded());
		assertTrue(home.currentFragment instanceof FragZXG);
		assertEquals(4, FragHQ.tabTitles.length);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backClosesTheOpenPageThenAsksTwiceBeforeExit() {
		CStock stock = start(null);
		stock.openLogin(stock.getHomeFragment());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, stock.getSupportFragmentManager().getBackStackEntryCount());

		stock.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, stock.getSupportFragmentManager().getBackStackEntryCount());
		assertSame(stock.getHomeFragment(), stock.currentFragment);

		stock.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(stock.isFinishing());
		stock.onBackPressed();
		assertTrue(stock.isFinishing());
	}

	@Test
	public void tabLabelsReadOnTheMenuBarAndTheSelectedOneStandsOut() {
		CStock stock = start(null);
		ViewGroup bar = (ViewGroup) stock.getHomeFragment().getView().findViewById(R.id.hq_menubar);
		int background = ((ColorDrawable) bar.getBackground()).getColor();
		TextView selected = (TextView) bar.getChildAt(0);
		for (int i = 0; i < FragHQ.tabTitles.length; i++) {
			TextView tab = (TextView) bar.getChildAt(i);
			assertEquals(FragHQ.tabTitles[i], tab.getText().toString());
			assertTrue(tab.isShown() && tab.getHeight() > 0);
			assertNotEquals(background, tab.getCurrentTextColor());
			if (i > 0) {
				assertNotEquals(selected.getCurrentTextColor(), tab.getCurrentTextColor());
			}
		}
	}

	@Test
	public void coldStartLinkToTheHotTabOpensItOnceFragHQShows() {
		CStock stock = start(new Intent(Intent.ACTION_VIEW, Uri.parse("emlite://page?pageId=240100")));
		FragHQ home = stock.getHomeFragment();
		assertTrue(home.currentFragment instanceof FragHot);
		assertEquals("热点", ((TextView) home.getView().findViewById(R.id.hq_titlebar)
				.findViewById(R.id.widget_title_bar_title_txt)).getText().toString());
	}

	@Test
	public void pageDeepLinkOpensItsPage() {
		CStock stock = start(new Intent(Intent.ACTION_VIEW, Uri.parse("emstock://page?pageId=162000")));
		assertTrue(stock.currentFragment instanceof FragLogin);
		assertEquals("LOGIN", stock.getSupportFragmentManager().getBackStackEntryAt(1).getName());
	}
}
