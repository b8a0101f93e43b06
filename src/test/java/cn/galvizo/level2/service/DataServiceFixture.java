package cn.galvizo.level2.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.galvizo.HttpClientHelper;
import cn.galvizo.dataservice.DataServiceConnector;
import cn.galvizo.dataservice.YMDS;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Test set-up of the service tests: every HTTP request of the app goes to a server on 127.0.0.1
 * (setting galvizo.proxy), and DataServiceClient binds to a real YMDataService. Robolectric does
 * not start a bound service itself: without a binder registered here, a bind connects to nothing.
 */
public final class DataServiceFixture {

	private StandInServer standIn;

	/** The project's stand-in server answers; with bindClient, DataServiceClient is bound here. */
	public DataServiceFixture(boolean bindClient) throws Exception {
		standIn = StandInServer.start(new File("stubs/server/data"), 0);
		setUp(standIn.port(), bindClient);
	}

	/** A test's own server on this port answers; DataServiceClient is bound here. */
	public DataServiceFixture(int port) {
		setUp(port, true);
	}

	private void setUp(int port, boolean bindClient) {
		// Connections another test of this JVM left open would point at its services.
		DataServiceClient.release();
		DataServiceConnector.disconnect();
		System.setProperty(HttpClientHelper.STAND_IN_SETTING, "127.0.0.1:" + port);
		Application app = RuntimeEnvironment.getApplication();
		YMDataService service = Robolectric.buildService(YMDataService.class).create().get();
		HttpClientHelper.useStandIn(HttpRequestManager.getHttpClient()); // the engine outlives a test
		Intent intent = new Intent(YMDataService.ACTION).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, YMDataService.class), service.onBind(intent));
		if (bindClient) {
			DataServiceClient.init(app);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Also binds YMDS and YMAlertPush, for code that starts as the app does (CStock). */
	public DataServiceFixture withAppServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent ymds = new Intent(app, YMDS.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ymds, new ComponentName(app, YMDS.class),
				Robolectric.buildService(YMDS.class).create().get().onBind(ymds));
		Intent push = new Intent("cn.galvizo.newer.YMAlertPush").setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(push, new ComponentName(app, YMAlertPush.class),
				Robolectric.buildService(YMAlertPush.class).create().get().onBind(push));
		return this;
	}

	public void close() {
		DataServiceClient.release();
		System.clearProperty(HttpClientHelper.STAND_IN_SETTING);
		if (standIn != null) {
			standIn.stop();
		}
	}

	/** Runs the main looper until done holds (background replies post to it), at most 10 s. */
	public static boolean idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}
}
