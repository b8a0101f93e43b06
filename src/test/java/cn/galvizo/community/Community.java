package cn.galvizo.community;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.level2.CStock;

import com.galvizo.data.user.CUserInfo;

import stubs.server.StandInServer;

/** CStock started against the stand-in server (stubs/server/data), and the taps and looks of a user on the app's views. */
final class Community {
	final StandInServer server;
	final CStock stock;

	Community() throws Exception {
		server = MarketScreens.server();
		stock = MarketScreens.start();
	}

	void close() {
		server.stop();
	}

	/** Logs in as demo (users.json) through the login screen (function 162000). */
	void logIn() throws Exception {
		logIn("demo", "123456");
	}

	void logIn(String user, String password) throws Exception {
		FragmentRouter.navigate(stock, 162000, stock.currentFragment, null);
		MarketScreens.idle(1);
		MarketScreens.fillLogin(stock.currentFragment, user, password);
		if (!MarketScreens.until(() -> CUserInfo.getCurrent() != null && CUserInfo.getCurrent().isRegistered()
				&& user.equals(CUserInfo.getCurrent().userName)))
			throw new AssertionError("not logged in");
		MarketScreens.idle(1);
	}

	BaseFragment open(int function, Bundle args) {
		FragmentRouter.navigate(stock, function, stock.currentFragment, args);
		MarketScreens.idle(1);
		return stock.currentFragment;
	}

	/** The screen shown: the current fragment's view (the ones under it may still be laid out). */
	View window() {
		return stock.currentFragment.getView();
	}

	/** Waits until the screen shows a text view whose text contains text; the view, or null. */
	TextView waitFor(String text) throws Exception {
		final TextView[] found = new TextView[1];
		MarketScreens.until(() -> (found[0] = find(window(), text)) != null);
		return found[0];
	}

	/** Waits until the view shows a text view whose text contains text; the view, or null. */
	TextView waitFor(View in, String text) throws Exception {
		final TextView[] found = new TextView[1];
		MarketScreens.until(() -> (found[0] = find(in, text)) != null);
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
		MarketScreens.tap(v);
	}

	/** The list row that holds the view. */
	View row(View v) {
		while (!(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		return v;
	}

	/** Taps the view of the given id in the list row that shows v. */
	void tap(View v, int id) {
		MarketScreens.tap(row(v).findViewById(id));
	}

	/** The visible texts of the screen, one a line (for a failing test's message). */
	String texts() {
		return MarketScreens.texts(window());
	}

	/** The first shown text view under v whose text contains text. */
	static TextView find(View v, String text) {
		return MarketScreens.find(v, true, shown -> shown.contains(text));
	}
}
