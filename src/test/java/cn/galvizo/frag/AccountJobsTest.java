/*
 * Exercises the account screens end to end by tapping visible words on whatever BaseFragment
 * CStock shows on top, against a local server started through MarketScreens. Tests read the
 * server's captcha and SMS codes back from it. Small helpers build up from tap and type to
 * openLogin, logIn, register and openAccountManager. Each test chains these helpers, then waits
 * with MarketScreens.until for DataCenter's user, a toast or a screen to change. start marks
 * external storage as mounted before the server and activity come up. stop shuts the server down
 * and clears the shared user, so no test depends on what ran before it.
 */
package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The account jobs, from CStock as a user: 我的 → 登录 and the screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Credentials of accounts already present in the server's data, so the tests can log in
	 * without registering first.
	 */
	private static final String DEMO = "demo", DEMO_PASSWORD = "123456";
	private static final String PHONE_USER = "13900000003", PHONE_PASSWORD = "135790";
	private StandInServer server;
	private CStock stock;

	@Before
	public void start() throws Exception {
		// Mounted before MarketScreens.start so the activity comes up with external storage
		// reported available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = MarketScreens.server();
		stock = MarketScreens.start();
	}

	@After
	public void stop() {
		server.stop();
		user().clearAll(); // the user lives in a process-wide singleton: the next test starts as a guest
	}

	/** Taps the word on the screen on top. */
	private void tap(String word) {
		// Only the top fragment's view is searched, so the same word on a screen underneath is not
		// reached.
		MarketScreens.tap(top().getView(), word);
	}

	private BaseFragment top() {
		// Read afresh on every call, so after a tap opens a screen the next helper acts on the new
		// top screen.
		return MarketScreens.shown(stock, BaseFragment.class);
	}

	private static CUserInfo user() {
		return DataCenter.getInstance().getUserInfo();
	}

	/**
	 * setText changes the field without key events, so only listeners that watch text changes
	 * react to it.
	 */
	private void type(int id, String text) {
		((EditText) top().findContentViewById(id)).setText(text);
	}

	/** 我的 → 登录: the login screen. */
	private FragLogin openLogin() {
		tap("我的");
		tap("登录");
		// Fails here if 我的 offered no 登录, which is the case once a user is logged in (see
		// accountManagerShowsItsRows).
		assertTrue(top() instanceof FragLogin);
		return (FragLogin) top();
	}

	/** Logs in on the login screen and waits until the app is back from it. */
	private void logIn(String name, String password) throws Exception {
		MarketScreens.fillLogin(openLogin(), name, password);
		// Waiting on both the user name and the top screen makes sure the login reply was handled
		// and the login screen closed before the next step taps anything.
		assertTrue(MarketScreens.until(() -> user().isLoggedInUser() && name.equals(user().userName)
				&& !(stock.currentFragment instanceof FragLogin)));
	}

	/** 我的 → the account row → 个人主页 → 账号管理. */
	private void openAccountManager() {
		// FragMine is looked up in the fragment manager rather than through top(), so its account
		// row is clicked even if it is not the top screen.
		MarketScreens.find(stock.getSupportFragmentManager(), FragMine.class).getView().findViewById(R.id.rl_account)
				.performClick();
		// Idles the main looper so the personal page is shown before its iv_grzx button is
		// clicked.
		MarketScreens.idle(1);
		top().findContentViewById(R.id.iv_grzx).performClick();
		assertTrue(top() instanceof FragSystemAccountManager);
	}

	private void register(String account) throws Exception {
		openLogin();
		tap("注册");
		((CheckBox) top().findContentViewById(R.id.cb_agreement)).setChecked(true);
		type(R.id.value, account);
		// The typed account decides the next screen: a name leads to the captcha row, a phone
		// number to the SMS code row.
		tap("下一步");
	}

	@Test
	public void registerByNameWithTheCaptchaLogsIn() throws Exception {
		register("wangwu");
		// Waiting for server.captchaCode() as well means the screen has already fetched an image
		// before any code is typed.
		assertTrue(MarketScreens.until(() -> top() instanceof FragRegistVerificationCode && server.captchaCode() != null));
		assertTrue(!top().findContentViewById(R.id.code_text).isShown()); // the name way shows no SMS row
		// 0000x is not the server's code, so the first submit ends at the error row instead of
		// registering.
		type(R.id.catpcha_value, "0000x");
		type(R.id.value, "135790");
		top().findContentViewById(R.id.regist_button).performClick();
		assertTrue(MarketScreens.until(() -> top().findContentViewById(R.id.item_0).isShown())); // the tried captcha is spent
		tap("换一张");
		// The refresh button is enabled again once the new captcha has arrived, so
		// server.captchaCode() read after this is the fresh one.
		assertTrue(MarketScreens.until(() -> top().findContentViewById(R.id.catpcha_refresh).isEnabled()));
		type(R.id.catpcha_value, server.captchaCode());
		top().findContentViewById(R.id.regist_button).performClick();
		assertTrue(MarketScreens.until(() -> user().isLoggedInUser() && "wangwu".equals(user().userName)));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerByPhoneWithTheSmsCodeLogsIn() throws Exception {
		register("13912345678");
		assertTrue(MarketScreens.until(() -> top() instanceof FragRegistVerificationCode
				&& server.smsCode("13912345678") != null));
		assertTrue(!top().findContentViewById(R.id.catpcha_value).isShown()); // the phone way shows no captcha row
		type(R.id.code_text, server.smsCode("13912345678"));
		type(R.id.value, "246810");
		top().findContentViewById(R.id.regist_button).performClick();
		assertTrue(MarketScreens.until(() -> user().isLoggedInUser() && "13912345678".equals(user().userName)));
		assertEquals(2, user().loginType);
	}

	@Test
	public void aTakenNameIsRefused() throws Exception {
		register("lisi");
		TextView hint = (TextView) top().findContentViewById(R.id.valid_text);
		// The taken-name check is answered by the server, so the hint is waited for rather than
		// read at once.
		assertTrue(MarketScreens.until(() -> hint.getVisibility() == View.VISIBLE));
		assertEquals("该用户名已被注册", hint.getText().toString());
		assertTrue(top() instanceof FragRegist);
		((CheckBox) top().findContentViewById(R.id.cb_agreement)).setChecked(false);
		top().findContentViewById(R.id.next_button).performClick();
		assertEquals("你不同意条款，无法进行下一步", ShadowToast.getTextOfLatestToast());
		tap("我已阅读并同意《用户协议》"); // the agreement's page
		// The agreement opens in FragWebPage; its WebView's shadow gives the URL that was actually
		// loaded.
		String url = shadowOf(MarketScreens.shown(stock, FragWebPage.class).webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(com.galvizo.data.UrlConfig.getLicenseUrl().replace("http:", "https:"))); // an app page: over https
	}

	@Test
	public void findPasswordSendsANewPasswordToThePhone() throws Exception {
		openLogin();
		tap("忘记密码?");
		tap("下一步");
		// With the user name field empty the recovery flow stops at a toast, so the test goes back
		// and types the account.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast()); // no account given
		stock.onBackPressed();
		type(R.id.login_edt_username, DEMO);
		tap("忘记密码?");
		tap("下一步");
		assertTrue(MarketScreens.until(() -> top() instanceof FragFindPwdMethod));
		type(R.id.phone_value, "13800000001");
		top().findContentViewById(R.id.phone_button).performClick();
		assertTrue(MarketScreens.until(() -> server.smsCode("13800000001") != null));
		// loginSucceeds tries credentials afresh: the old password now fails and the SMS code
		// works, so the server replaced the password with the code it sent to the phone.
		assertEquals(false, MarketScreens.loginSucceeds(top(), DEMO, DEMO_PASSWORD));
		assertEquals(true, MarketScreens.loginSucceeds(top(), DEMO, server.smsCode("13800000001")));
		MarketScreens.overHttps(server, "/findpasswordbyphone");
	}

	/** 忘记密码? with the account typed on the login screen: the way its user finds his password. */
	private void findPasswordOf(String account) throws Exception {
		openLogin();
		type(R.id.login_edt_username, account);
		tap("忘记密码?");
		tap("下一步");
		// Callers type into the recovery fields only after FragFindPwdMethod is on top.
		assertTrue(MarketScreens.until(() -> top() instanceof FragFindPwdMethod));
	}

	@Test
	public void findPasswordByEmailMailsIt() throws Exception {
		findPasswordOf("lisi");
		type(R.id.email_value, "lisi@mail.example");
		top().findContentViewById(R.id.email_button).performClick();
		assertTrue(MarketScreens.until(() -> "邮件发送成功".equals(ShadowToast.getTextOfLatestToast())));
		// The server records the mailed secret under the address, as it does SMS codes; 888888 is
		// also lisi's login password in twoUsersOfTheDeviceSignIn.
		assertEquals("888888", server.smsCode("lisi@mail.example"));
		MarketScreens.overHttps(server, "/EmailRecoveryPassword");
	}

	@Test
	public void securityAnswersShowThePasswordAndAPhoneIsBound() throws Exception {
		server.stop(); // lisi answered the security questions and gave no e-mail address
		// users.json is copied into a temp directory with lisi's e-mail entry replaced by three
		// answers, and a new server is started on that data.
		server = MarketScreens.server(MarketScreens.dataWith(Files.createTempDirectory("answers").toFile(), "users.json",
				t -> t.replace("\"email\": \"lisi@mail.example\"", "\"Q1answer\": \"明\", \"Q2answer\": \"张\", \"Q3answer\": \"蓝色\"")));
		// A new activity is started so that it talks to the restarted server.
		stock = MarketScreens.start();
		findPasswordOf("lisi");
		type(R.id.middle_value, "明");
		type(R.id.family_value, "张");
		type(R.id.color_value, "蓝色");
		top().findContentViewById(R.id.answer_button).performClick();
		assertTrue(MarketScreens.until(() -> top() instanceof FragFindPwdAnswer));
		// Correct answers show the seed password 888888 directly on the screen.
		assertEquals("你的密码：888888", ((TextView) top().findContentViewById(R.id.item_0)).getText().toString());
		type(R.id.value, "13700002222");
		top().findContentViewById(R.id.code_button).performClick();
		assertTrue(MarketScreens.until(() -> server.smsCode("13700002222") != null));
		type(R.id.code_text, server.smsCode("13700002222"));
		top().findContentViewById(R.id.bing_button).performClick();
		// The button's own label changes once the bind succeeds, so the wait reads its text
		// instead of a toast.
		assertTrue(MarketScreens.until(() -> "手机已绑定".equals(((TextView) top().findContentViewById(R.id.bing_button)).getText().toString())));
		MarketScreens.overHttps(server, "/QaRecoveryPassword", "/GetTwoUserVerificationCode", "/TwoUserMerge");
	}

	@Test
	public void changedPasswordLogsInAndTheOldIsRefused() throws Exception {
		logIn(DEMO, DEMO_PASSWORD);
		openAccountManager();
		tap("修改密码");
		type(R.id.change_edt_oldpwd, DEMO_PASSWORD);
		type(R.id.change_edt_pwd, "975310");
		// 975311 differs from 975310, so the first submit must fail the match check with a toast.
		type(R.id.change_edt_repwd, "975311");
		top().findContentViewById(R.id.btn_change).performClick();
		assertEquals("两次输入的新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		type(R.id.change_edt_pwd, "975310"); // the screen cleared both
		type(R.id.change_edt_repwd, "975310");
		top().findContentViewById(R.id.btn_change).performClick();
		assertTrue(MarketScreens.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		// loginSucceeds confirms the change on the server itself, beyond the toast.
		assertEquals(false, MarketScreens.loginSucceeds(top(), DEMO, DEMO_PASSWORD));
		assertEquals(true, MarketScreens.loginSucceeds(top(), DEMO, "975310"));
	}

	@Test
	public void accountManagerShowsItsRows() throws Exception {
		logIn(DEMO, DEMO_PASSWORD);
		View mine = MarketScreens.find(stock.getSupportFragmentManager(), FragMine.class).getView();
		// withText returns null when no view shows the text, which this check relies on.
		assertNull(MarketScreens.withText(mine, "登录")); // 我的 hides 登录 once logged in
		assertTrue(MarketScreens.withText(mine, "演示用户") != null);
		openAccountManager();
		// A height above zero means each row was laid out, not merely present in the view tree.
		for (String row : new String[] { "我的资料", "修改密码", "退出登录" })
			assertTrue(row, MarketScreens.withText(top().getView(), row).getHeight() > 0);
	}

	@Test
	public void myDataSavesTheNickname() throws Exception {
		logIn(DEMO, DEMO_PASSWORD);
		openAccountManager();
		tap("我的资料");
		assertTrue(top() instanceof FragMyData);
		type(R.id.nickname_value, "小演");
		type(R.id.middle_name_value, "明"); // a name user answers the three security questions
		type(R.id.family_name_value, "张");
		type(R.id.love_color_value, "蓝色");
		tap("保存");
		// The nickname only reaches DataCenter's user after the save reply, so it is polled for.
		assertTrue(MarketScreens.until(() -> "小演".equals(user().nickName)));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutReturnsToMineAsAGuest() throws Exception {
		logIn(DEMO, DEMO_PASSWORD);
		openAccountManager();
		tap("退出登录");
		FragmentManager fm = stock.getSupportFragmentManager();
		// All three must hold at once: a guest user, the personal page gone from the manager, and
		// FragMine showing its login row again.
		assertTrue(MarketScreens.until(() -> user().isGuest() && MarketScreens.find(fm, FragPersonalMain.class) == null
				&& MarketScreens.find(fm, FragMine.class).getView().findViewById(R.id.rl_account_login)
						.getVisibility() == View.VISIBLE));
	}

	@Test
	public void recommendSendsThePhoneNumber() throws Exception {
		logIn(DEMO, DEMO_PASSWORD);
		// The router opens the screen that holds share_contact_edt by its page number.
		FragmentRouter.navigate(stock, 200100, top(), null);
		type(R.id.share_contact_edt, "12345");
		tap("推荐");
		// 12345 is too short for a phone number and is refused with a toast.
		assertEquals("电话号码不合法", ShadowToast.getTextOfLatestToast());
		type(R.id.share_contact_edt, "13700001111");
		tap("推荐");
		assertTrue(MarketScreens.until(() -> "推荐成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.smsCode("13700001111") != null); // the stand-in sent the friend its message
	}

	@Test
	public void twoUsersOfTheDeviceSignIn() throws Exception {
		FragmentRouter.navigate(stock, 160100, top(), null); // a guest is told to log in
		assertTrue(MarketScreens.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
		stock.onBackPressed();
		logIn(DEMO, DEMO_PASSWORD);
		FragmentRouter.navigate(stock, 160100, top(), null);
		assertTrue(top() instanceof FragSignin);
		assertTrue(((ViewGroup) top().getRootView()).getChildAt(0).getBackground() != null); // the page over its own background
		assertTrue(MarketScreens.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast())));
		// Cleared so the next wait cannot match the first user's 签到成功 toast.
		ShadowToast.reset();
		// lisi has 120 points and signed in on the two days before the stand-in's date: the third day gives 7
		MarketScreens.logIn(stock, "lisi", "888888");
		FragmentRouter.navigate(stock, 160100, top(), null);
		assertTrue(MarketScreens.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast())));
		// 120 + 7 = 127 shows on tv_gold_count, and the third day in a row shows as 3/7.
		assertEquals("127", ((TextView) top().findContentViewById(R.id.tv_gold_count)).getText().toString());
		assertEquals("3/7", ((TextView) top().findContentViewById(R.id.tv_day_of_week)).getText().toString());
	}

	@Test
	public void aRefusedSignInIsSentAgainOnTheNextVisit() throws Exception {
		logIn(DEMO, DEMO_PASSWORD);
		user().password = "975310"; // changed on another device: the server knows the session no more
		FragmentRouter.navigate(stock, 160100, top(), null);
		assertTrue(top() instanceof FragSignin);
		// The refused sign-in asks for a login; after logging in again, the next visit signs in,
		// so the refusal left nothing that blocks a retry.
		assertTrue(MarketScreens.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
		stock.onBackPressed();
		MarketScreens.logIn(stock, DEMO, DEMO_PASSWORD);
		FragmentRouter.navigate(stock, 160100, top(), null);
		assertTrue(MarketScreens.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void activationKeyAndCardAreRefused() throws Exception {
		FragmentRouter.navigate(stock, 160500, top(), null);
		top().findContentViewById(R.id.rel_experience_card).performClick(); // the experience card needs no login
		assertTrue(top() instanceof FragExperienceCard);
		FragmentRouter.navigate(stock, 160500, top(), null);
		tap("激活卡充值"); // a guest logs in first
		assertTrue(top() instanceof FragLogin);
		MarketScreens.fillLogin(top(), PHONE_USER, PHONE_PASSWORD);
		assertTrue(MarketScreens.until(() -> user().isLoggedInUser() && !(stock.currentFragment instanceof FragLogin)));
		ShadowAlertDialog.reset(); // the log-in's own dialog
		FragmentRouter.navigate(stock, 160500, top(), null);
		tap("激活卡充值");
		type(R.id.system_charge_activation_code, "ABCD1234");
		type(R.id.system_charge_phone_number, PHONE_USER);
		top().findContentViewById(R.id.system_charge_next_btn).performClick();
		assertRefused("激活码无效，激活未成功");
		// A refused code leaves the user on the activation screen.
		assertTrue(top() instanceof FragSystemActivationCard);
		FragmentRouter.navigate(stock, 160500, top(), null);
		tap("卡密充值");
		type(R.id.system_charge_card_name, "CARD0001");
		type(R.id.system_charge_card_password, "123456");
		top().findContentViewById(R.id.system_charge_done_btn).performClick();
		assertRefused("充值卡无效，充值未成功");
	}

	/**
	 * Waits for a dialog, checks the shared 充值失败 title and the given message, then resets so that
	 * a later call waits for a new dialog instead of seeing this one.
	 */
	private void assertRefused(String message) throws Exception {
		assertTrue(MarketScreens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog tip = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("充值失败", tip.getTitle().toString());
		assertEquals(message, tip.getMessage().toString());
		ShadowAlertDialog.reset();
	}

	@Test
	public void qqLoginTakesTheSsoPathAndStaysOnLogin() throws Exception {
		openLogin();
		tap("QQ登录");
		// no web page of an outside host: the stand-in SDK answers the app's listener with an error
		assertNull(shadowOf(stock).getNextStartedActivity());
		assertTrue(top() instanceof FragLogin);
		// Either state counts as not logged in, however the listener leaves the user after the
		// error.
		assertTrue(user().isGuest() || !user().loggedIn);
	}
}
