package cn.galvizo.community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceFixture;
import cn.galvizo.newer.R;

import com.galvizo.data.user.CUserInfo;

import java.time.Duration;

import org.robolectric.Robolectric;

/** CStock started against the stand-in server (stubs/server/data), and the taps and looks of a user on the app's views. */
final class Community {
	final DataServiceFixture services;
	final CStock stock;

	Community() throws Exception {
		services = new DataServiceFixture(true).withAppServices();
		stock = Robolectric.buildActivity(CStock.class).setup().get();
		idle(1);
	}

	void close() {
		services.close();
	}

	/** Logs in as demo (users.json) through the login screen (function 162000). */
	void logIn() throws Exception {
		logIn("demo", "123456");
	}

	void logIn(String user, String password) throws Exception {
		FragmentRouter.navigate(stock, 162000, stock.currentFragment, null);
		idle(1);
		View root = stock.currentFragment.getView();
		((EditText) root.findViewById(R.id.login_edt_username)).setText(user);
		((EditText) root.findViewById(R.id.login_edt_password)).setText(password);
		root.findViewById(R.id.btn_login).performClick();
		if (!DataServiceFixture.idleUntil(() -> CUserInfo.getCurrent() != null && CUserInfo.getCurrent().isRegistered()
				&& user.equals(CUserInfo.getCurrent().userName)))
			throw new AssertionError("not logged in");
		idle(1);
	}

	BaseFragment open(int function, Bundle args) throws InterruptedException {
		FragmentRouter.navigate(stock, function, stock.currentFragment, args);
		idle(1);
		return stock.currentFragment;
	}

	/** Runs the main looper, with real time for the server's replies. */
	static void idle(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The screen shown: the current fragment's view (the ones under it may still be laid out). */
	View window() {
		return stock.currentFragment.getView();
	}

	/** Waits until the screen shows a text view whose text contains text; the view, or null. */
	TextView waitFor(String text) throws Exception {
		final TextView[] found = new TextView[1];
		DataServiceFixture.idleUntil(() -> (found[0] = find(window(), text)) != null);
		return found[0];
	}

	/** Waits until the view shows a text view whose text contains text; the view, or null. */
	TextView waitFor(View in, String text) throws Exception {
		final TextView[] found = new TextView[1];
		DataServiceFixture.idleUntil(() -> (found[0] = find(in, text)) != null);
		return found[0];
	}

	boolean shows(String text) {
		return find(window(), text) != null;
	}

	boolean shows(View in, String text) {
		return find(in, text) != null;
	}

	/** Taps the shown text as a user does: the nearest view that takes the click, or its list row. */
	void tap(String text) throws Exception {
		TextView v = waitFor(text);
		if (v == null)
			throw new AssertionError("not shown: " + text);
		tap(v);
	}

	/** The list row that holds the view. */
	View row(View v) {
		while (!(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		return v;
	}

	/** Taps the view of the given id in the list row that shows v. */
	void tap(View v, int id) throws InterruptedException {
		tap(row(v).findViewById(id));
	}

	static void tap(View v) throws InterruptedException {
		for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
			if (at.hasOnClickListeners()) {
				at.performClick();
				break;
			}
			if (at.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) at.getParent();
				int pos = list.getPositionForView(at);
				if (list.getOnItemClickListener() != null) {
					list.performItemClick(at, pos, list.getItemIdAtPosition(pos));
					break;
				}
			}
		}
		idle(1);
	}

	/** The visible texts of the screen, one a line (for a failing test's message). */
	String texts() {
		return texts(window());
	}

	static String texts(View in) {
		StringBuilder b = new StringBuilder();
		texts(in, b);
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), b);
	}

	static TextView find(View v, String text) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}
}
