package cn.galvizo.monichaogu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;

import com.galvizo.data.DataCenter;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * The simulated-trading screens as a user reaches them: CStock started against the stand-in server (the caller sets
 * up DataServiceFixture), a sample user logged in, then 交易 → 模拟交易 or 自选 → 模拟持仓.
 */
final class MncgScreens {
	private MncgScreens() {
	}

	/** CStock started and the user logged in (the process-wide user of an earlier test of this JVM left behind). */
	static CStock start(String user, String password) throws Exception {
		BaseFragment.resetLoginState();
		DataCenter.getInstance().getUserInfo().setCounterAccount(null);
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		idle();
		final boolean[] in = { false };
		stock.getHomeFragment().loginWithAccount(user, password, new BaseFragment.LoginCallback() {
			@Override
			public void onSuccess2() {
				in[0] = true;
			}

			@Override
			public void onFailure() {
			}
		});
		assertTrue(until(() -> in[0]));
		return stock;
	}

	/** 交易 → 模拟交易: the simulated-trading home. */
	static BaseFragment openHome(CStock stock) {
		((ViewGroup) stock.findViewById(R.id.hq_menubar)).getChildAt(2).performClick();
		idle();
		stock.findViewById(R.id.linear_web).performClick();
		idle();
		return stock.currentFragment;
	}

	/** From the home, its header: the details page on one of its tabs (1 账户, 2 交易, 3 撤单, 4 查询). */
	static FragMncgMyDetails openDetails(CStock stock, int tab) throws Exception {
		final BaseFragment home = openHome(stock);
		assertTrue(until(() -> home.findViewById2(R.id.mncg_home_open_header).isShown()));
		home.findViewById2(R.id.mncg_home_open_header).performClick();
		idle();
		FragMncgMyDetails details = (FragMncgMyDetails) stock.currentFragment;
		((CMenuBarView) details.findViewById2(R.id.mncg_my_details_nav)).selectMenuItemWithId(tab);
		idle();
		return details;
	}

	/** Clicks the first shown view under root whose text is text. */
	static void click(View root, String text) {
		View v = find(root, text);
		assertTrue("no " + text, v != null);
		v.performClick();
		idle();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = find(((ViewGroup) view).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The rows a list shows on screen (headers left out), each row's texts joined by spaces. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount())
				out.append(texts(list.getChildAt(i)).trim().replace('\n', ' ')).append('\n');
		}
		return out.toString();
	}

	static String text(BaseFragment f, int id) {
		return ((TextView) f.findViewById2(id)).getText().toString();
	}

	static void idle() {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(20);
		}
	}

	/** Runs the main looper (and real time, for the server's replies) until the condition holds, at most 10 s. */
	static boolean until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (Boolean.TRUE.equals(condition.call()))
				return true;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(50);
		}
		return Boolean.TRUE.equals(condition.call());
	}

	/** The texts under a view, one per line. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		texts(view, out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
