package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The account jobs, from CStock as a user: 我的 → 登录 and the screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private StandInServer server;
	private CStock stock;

	@Before
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = MarketScreens.server();
		stock = MarketScreens.start();
	}

	@After
	public void stop() {
		server.stop();
		BaseFragment.resetLoginState();
	}

	private static View withText(View v, String text) {
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps the visible view that shows the word, on the screen on top. */
	private void tap(String word) {
		View v = withText(top().getView(), word);
		assertTrue(word + " on " + top(), v != null);
		v.performClick();
		MarketScreens.idle(1);
	}

	private BaseFragment top() {
		return MarketScreens.shown(stock, BaseFragment.class);
	}

	private static CUserInfo user() {
		return DataCenter.getInstance().getUserInfo();
	}

	private void type(int id, String text) {
		((EditText) top().findViewById2(id)).setText(text);
	}

	/** 我的 → 登录: the login screen. */
	private FragLogin openLogin() {
		tap("我的");
		tap("登录");
		assertTrue(top() instanceof FragLogin);
		return (FragLogin) top();
	}

	@Test
	public void qqLoginTakesTheSsoPathAndStaysOnLogin() throws Exception {
		openLogin();
		tap("QQ登录");
		// no web page of an outside host: the stand-in SDK answers the app's listener with an error
		assertNull(shadowOf(stock).getNextStartedActivity());
		assertTrue(top() instanceof FragLogin);
		assertTrue(user().isGuest() || !user().loggedIn);
	}
}
