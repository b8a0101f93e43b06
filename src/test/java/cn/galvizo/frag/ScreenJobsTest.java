package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceFixture;
import cn.galvizo.newer.R;

import com.galvizo.data.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the account, settings and offline screens, as a guest with no server. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

	private CStock stock;
	private DataServiceFixture fixture;

	@After
	public void tearDown() {
		fixture.close();
	}

	@Before
	public void setUp() throws Exception {
		// The app's services, bound in-process as the app binds them; the stand-in server answers.
		fixture = new DataServiceFixture(false).withAppServices();
		stock = Robolectric.buildActivity(CStock.class).setup().get();
		idle();
	}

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
		((EditText) login.findViewById2(R.id.login_edt_username)).setText("13800000000");
		((EditText) login.findViewById2(R.id.login_edt_password)).setText("12345");
		login.findViewById2(R.id.btn_login).performClick();
		assertEquals("请输入6位数字密码", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof FragLogin);
	}

	private static android.view.View withText(android.view.View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void feedbackRefusesAnEmptyText() {
		stock.openSuggest(top());
		withText(top().getView(), "提交").performClick();
		assertEquals("反馈信息为空，请您重新输入。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsSeekBarSetsTheRefreshInterval() {
		stock.openSettings(top());
		SeekBar bar = (SeekBar) top().findViewById2(R.id.sb_refresh);
		bar.setProgress(17);
		assertEquals(17, AppState.refreshInterval);
	}

	@Test
	public void activationCardNeedsALoginExperienceCardDoesNot() {
		stock.openActivationCharge(top());
		top().findViewById2(R.id.rel_activation_code).performClick();
		assertTrue(top() instanceof FragLogin);
		stock.popToTag("LOGIN");
		top().findViewById2(R.id.rel_experience_card).performClick();
		assertTrue(top() instanceof FragExperienceCard);
	}

	@Test
	public void offlinePageListsTheTwoFixes() {
		stock.showFragment(new FragNetError(), "NET_ERR");
		ListView list = (ListView) top().findViewById(R.id.net_error_hint_list);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void routerOpensTheScreenOfEachPageIndex() {
		int[] ids = { 160100, 161100, 160500, 160900, 162300, 200100, 130700, 160800 };
		Class<?>[] screens = { FragSignin.class, FragSystemAccountManager.class, FragSystemActivationCharge.class,
				FragSystemSettings.class, FragSuggest.class, FragRecommend.class, FragRegist.class, FragDue.class };
		for (int i = 0; i < ids.length; i++) {
			FragmentRouter.navigate(stock, ids[i], top(), null);
			assertTrue(ids[i] + " -> " + top(), screens[i].isInstance(top()));
		}
	}
	@Test
	public void registerNeedsTheTermsAccepted() {
		stock.openRegist(top());
		top().findViewById2(R.id.next_button).performClick();
		assertEquals("你不同意条款，无法进行下一步", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findPasswordAsksForTheAccount() {
		FragmentRouter.navigate(stock, 161700, top(), null);
		top().findViewById(R.id.next_button).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordChecksTheNewPasswordTwice() {
		FragmentRouter.navigate(stock, 161800, top(), null);
		BaseFragment change = top();
		((EditText) change.findViewById2(R.id.change_edt_oldpwd)).setText("123456");
		((EditText) change.findViewById2(R.id.change_edt_pwd)).setText("654321");
		((EditText) change.findViewById2(R.id.change_edt_repwd)).setText("654320");
		change.findViewById2(R.id.btn_change).performClick();
		assertEquals("两次输入的新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendTakesOnlyElevenDigitPhones() {
		stock.openRecommendFriends(top());
		BaseFragment recommend = top();
		((EditText) recommend.findViewById2(R.id.share_contact_edt)).setText("12345");
		recommend.findViewById2(R.id.share_contact_ok).performClick();
		assertEquals("电话号码不合法", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageLoadsItsUrl() {
		stock.openWebPage(top(), "http://127.0.0.1/page.html", "网页");
		android.webkit.WebView web = ((FragWebPage) top()).webView;
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/page.html"));
	}
}
