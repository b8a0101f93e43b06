package cn.galvizo.frag;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galvizo.HttpClientHelper;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.DataServiceFixture;
import cn.galvizo.level2.service.HttpRequestManager;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/** Starts the app (CStock) against the local stand-in server and waits for what a screen shows. */
final class MarketScreens {
	private MarketScreens() {
	}

	static StandInServer server() throws IOException {
		StandInServer server = StandInServer.start(new File("stubs/server/data"), 0);
		System.setProperty("galvizo.proxy", server.proxySetting());
		if (HttpRequestManager.getHttpClient() != null) // the engine and the client outlive a test
			HttpClientHelper.useStandIn(HttpRequestManager.getHttpClient());
		DataServiceClient.release();
		return server;
	}

	/** The stand-in for each test of a class: {@code @Rule public final ExternalResource server = MarketScreens.standIn();} */
	static ExternalResource standIn() {
		return new ExternalResource() {
			private StandInServer server;

			@Override
			protected void before() throws IOException {
				server = server();
			}

			@Override
			protected void after() {
				server.stop();
			}
		};
	}

	static CStock start() {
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
	static void idle(int seconds) {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(20);
		}
	}

	/** Idles until the condition holds or ten seconds passed; returns the last result. */
	static boolean until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (Boolean.TRUE.equals(condition.call()))
				return true;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(50);
		}
		return Boolean.TRUE.equals(condition.call());
	}

	@SuppressWarnings("unchecked")
	static <T extends BaseFragment> T shown(CStock stock, Class<T> type) {
		stock.getSupportFragmentManager().executePendingTransactions();
		idle(1);
		return (T) stock.currentFragment;
	}

	/** The first fragment of the given type in the activity or nested in its fragments. */
	@SuppressWarnings("unchecked")
	static <T> T find(android.support.v4.app.FragmentManager fm, Class<T> type) {
		for (android.support.v4.app.Fragment f : fm.getFragments()) {
			if (type.isInstance(f))
				return (T) f;
			T inner = f == null || !f.isAdded() ? null : find(f.getChildFragmentManager(), type);
			if (inner != null)
				return inner;
		}
		return null;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
