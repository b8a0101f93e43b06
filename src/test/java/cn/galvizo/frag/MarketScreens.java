package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvizo.HttpClientHelper;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.DataServiceFixture;
import cn.galvizo.level2.service.HttpRequestManager;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/**
 * The tests' shared plumbing: starts the app (CStock) against the local stand-in server, logs a user in, idles the main
 * looper and waits for what a screen shows, finds and taps views by their text.
 */
public final class MarketScreens {
	private MarketScreens() {
	}

	public static StandInServer server() throws IOException {
		return server(new File("stubs/server/data"));
	}

	/** The stand-in answering from the given data folder, set as the app's galvizo.proxy. */
	public static StandInServer server(File data) throws IOException {
		StandInServer server = StandInServer.start(data, 0);
		System.setProperty(HttpClientHelper.STAND_IN_SETTING, server.proxySetting());
		if (HttpRequestManager.getHttpClient() != null) // the engine and the client outlive a test
			HttpClientHelper.useStandIn(HttpRequestManager.getHttpClient());
		DataServiceClient.release();
		return server;
	}

	/** A copy of the stand-in's data (stubs/server/data, all folders) in dir, with the text of one file edited. */
	public static File dataWith(File dir, String file, UnaryOperator<String> edit) throws IOException {
		Path given = Paths.get("stubs/server/data");
		try (Stream<Path> files = Files.walk(given)) {
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, dir.toPath().resolve(given.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		Path edited = dir.toPath().resolve(file);
		Files.write(edited, edit.apply(new String(Files.readAllBytes(edited), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		return dir;
	}

	/**
	 * The stand-in for each test of a class: {@code @Rule public final ExternalResource server = MarketScreens.standIn();}
	 * After a test the process-wide user is logged out: later tests in this JVM start as a guest.
	 */
	public static ExternalResource standIn() {
		return new ExternalResource() {
			private StandInServer server;

			@Override
			protected void before() throws IOException {
				server = server();
			}

			@Override
			protected void after() {
				server.stop();
				BaseFragment.resetLoginState();
			}
		};
	}

	public static CStock start() {
		if (System.getProperty(HttpClientHelper.STAND_IN_SETTING) == null) { // no test here reaches the hosts the code names
			try {
				server();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// The app's own services answer its binds (Robolectric binds nothing by itself), created when CStock binds them.
		String standIn = System.getProperty(HttpClientHelper.STAND_IN_SETTING);
		new DataServiceFixture(Integer.parseInt(standIn.substring(standIn.lastIndexOf(':') + 1)), false).withAppServices();
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		idle(1);
		return stock;
	}

	/** Runs the main looper (and real time, for replies from the server threads) for the given seconds. */
	public static void idle(int seconds) {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(20);
		}
	}

	/** Idles until the condition holds or twenty seconds passed; returns the last result. */
	public static boolean until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (Boolean.TRUE.equals(condition.call()))
				return true;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(50);
		}
		return Boolean.TRUE.equals(condition.call());
	}

	/** Each path was asked, every time over https (the requests that carry the user's login or data). */
	public static void overHttps(StandInServer server, String... paths) {
		for (String path : paths) {
			java.util.List<String> sent = server.requests(path);
			assertTrue(path + ": " + sent, !sent.isEmpty() && sent.stream().allMatch(uri -> uri.startsWith("https:")));
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseFragment> T shown(CStock stock, Class<T> type) {
		stock.getSupportFragmentManager().executePendingTransactions();
		idle(1);
		return (T) stock.currentFragment;
	}

	/** The first fragment of the given type in the activity or nested in its fragments. */
	@SuppressWarnings("unchecked")
	public static <T> T find(android.support.v4.app.FragmentManager fm, Class<T> type) {
		for (android.support.v4.app.Fragment f : fm.getFragments()) {
			if (type.isInstance(f))
				return (T) f;
			T inner = f == null || !f.isAdded() ? null : find(f.getChildFragmentManager(), type);
			if (inner != null)
				return inner;
		}
		return null;
	}

	/** Logs the user in through the app's own login call and waits until it succeeded. */
	public static void logIn(CStock stock, String user, String password) throws Exception {
		assertEquals(true, loginSucceeds(stock.getHomeFragment(), user, password));
	}

	/** The app's own login call from a screen: whether the server took the user and password. */
	public static Boolean loginSucceeds(BaseFragment from, String user, String password) throws Exception {
		final Boolean[] result = { null };
		from.loginWithAccount(user, password, new BaseFragment.LoginCallback() {
			@Override
			public void onSuccess() {
				result[0] = true;
			}

			@Override
			public void onFailure() {
				result[0] = false;
			}
		});
		assertTrue(until(() -> result[0] != null));
		CUserInfo info = DataCenter.getInstance().getUserInfo();
		// a log-in grants no paid right: the session key the app keeps as its status has no tier bit
		assertTrue(!info.isVipTier() && !info.isLevelFive() && !info.hasSpecialPermission());
		return result[0];
	}

	/** Types the user and password into the login screen (FragLogin) and presses its login button. */
	public static void fillLogin(BaseFragment login, String user, String password) {
		((EditText) login.findContentViewById(R.id.login_edt_username)).setText(user);
		((EditText) login.findContentViewById(R.id.login_edt_password)).setText(password);
		login.findContentViewById(R.id.btn_login).performClick();
	}

	/** The first text view under v (v too) whose text the test accepts; with shown, among shown views only. */
	public static TextView find(View v, boolean shown, Predicate<String> text) {
		if (shown && !v.isShown())
			return null;
		if (v instanceof TextView && text.test(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), shown, text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The shown view whose text is the given one, or begins with it and a space (a row's stock name). */
	public static View withText(View v, String text) {
		return find(v, true, shown -> shown.equals(text) || shown.startsWith(text + " "));
	}

	/** The view that shows the word (withText) is tapped as a user taps it. */
	public static void tap(View root, String word) {
		View v = withText(root, word);
		assertNotNull(word, v);
		tap(v);
	}

	/** Taps the view as a user does: the nearest view that takes the click, or its list row; then idles a second. */
	public static void tap(View v) {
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

	/** The shown texts under a view, one a line. */
	public static String texts(View in) {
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

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
