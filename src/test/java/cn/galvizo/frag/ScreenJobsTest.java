package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.rules.ExternalResource;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the account, settings and offline screens, as a guest with no server. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

	@Rule
	public final ExternalResource server = MarketScreens.standIn();

	private CStock stock;

	@Before
	public void setUp() {
		// The app's services, bound in-process as the app binds them; the stand-in server answers.
		stock = MarketScreens.start();
	}

	/**
	 * Runs only the tasks already due on the main looper and lets no time pass, unlike
	 * MarketScreens.idle.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private BaseFragment top() {
		idle();
		return stock.currentFragment;
	}

	@Test
	public void loginAsksForAPasswordOfSixDigits() {
		stock.openLogin(top());
		BaseFragment login = top();
		// Five digits are refused: a toast appears and the login screen stays on top.
		MarketScreens.fillLogin(login, "13800000000", "12345");
		assertEquals("请输入6位数字密码", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof FragLogin);
	}

	@Test
	public void settingsSeekBarSetsTheRefreshInterval() {
		stock.openSettings(top());
		SeekBar bar = (SeekBar) top().findContentViewById(R.id.sb_refresh);
		// The value is checked in AppState right after setProgress, with no idling in between.
		bar.setProgress(17);
		assertEquals(17, AppState.refreshInterval);
	}

	@Test
	public void offlinePageListsTheTwoFixes() {
		stock.showFragment(new FragNetError(), "NET_ERR");
		ListView list = (ListView) top().findViewById(R.id.net_error_hint_list);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void routerOpensTheScreenOfEachPageIndex() {
		// ids and screens pair by index, e.g. 162300 must open FragSuggest; each navigation starts
		// from whatever screen the previous one left on top.
		int[] ids = { 160100, 161100, 160500, 160900, 162300, 200100, 130700, 160800 };
		Class<?>[] screens = { FragSignin.class, FragSystemAccountManager.class, FragSystemActivationCharge.class,
				FragSystemSettings.class, FragSuggest.class, FragRecommend.class, FragRegist.class, FragDue.class };
		for (int i = 0; i < ids.length; i++) {
			FragmentRouter.navigate(stock, ids[i], top(), null);
			assertTrue(ids[i] + " -> " + top(), screens[i].isInstance(top()));
		}
	}

	@Test
	public void duePageListsAnItemsTitleAndDate() throws Exception {
		// the page shows the experiences reply it keeps under its user's key (cache_due_key_ and the MD5 of the user's
		// name), and keeps it when a reply fails (a guest's)
		String key = String.format("cache_due_key_%032x", new java.math.BigInteger(1, java.security.MessageDigest
				.getInstance("MD5").digest(DataCenter.getInstance().getUserInfo().getDisplayName().getBytes())));
		stock.getSharedPreferences("frag_cache", 0).edit().putString(key, "{\"success\":true,\"data\":{\"experiences\":"
				+ "[{\"title\":\"体验品种\",\"items\":[{\"itemName\":\"资金流向\",\"endDateTime\":\"2030-01-31\"}]}]}}").commit();
		FragmentRouter.navigate(stock, 160800, top(), null);
		// The toast marks the guest's failed reply; the cached item must still show its name
		// directly above its date.
		assertTrue(MarketScreens.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
		String shown = MarketScreens.texts(top().getView());
		assertTrue(shown, shown.contains("资金流向\n2030-01-31"));
	}
}
