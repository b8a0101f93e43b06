package cn.galvizo.level2.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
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
		this(new File("stubs/server/data"), bindClient);
	}

	/** The project's stand-in server answers from dataDir (a test's copy of stubs/server/data). */
	public DataServiceFixture(File dataDir, boolean bindClient) throws Exception {
		standIn = StandInServer.start(dataDir, 0);
		setUp(standIn.port(), bindClient);
	}

	/** A test's own server on this port answers; DataServiceClient is bound here. */
	public DataServiceFixture(int port) {
		this(port, true);
	}

	/** A server on this port answers; with bindClient, DataServiceClient is bound here. */
	public DataServiceFixture(int port, boolean bindClient) {
		setUp(port, bindClient);
	}

	private void setUp(int port, boolean bindClient) {
		// Connections another test of this JVM left open would point at its services.
		DataServiceClient.release();
		DataServiceConnector.disconnect();
		System.setProperty(HttpClientHelper.STAND_IN_SETTING, "127.0.0.1:" + port);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(YMDataService.ACTION).setPackage(app.getPackageName());
		bind(intent, YMDataService.class);
		if (bindClient) {
			DataServiceClient.init(app);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Also binds YMDS and YMAlertPush, for code that starts as the app does (CStock). */
	public DataServiceFixture withAppServices() {
		Application app = RuntimeEnvironment.getApplication();
		bind(new Intent(app, YMDS.class), YMDS.class);
		bind(new Intent("cn.galvizo.newer.YMAlertPush").setPackage(app.getPackageName()), YMAlertPush.class);
		return this;
	}

	/**
	 * Registers the service for a bind to intent. As on a device, the service is created (onCreate, onBind) only when
	 * a client binds and takes its binder, not before: YMAlertPush created ahead of CStock would initialise
	 * DataServiceClient first and keep CStock's start-up callback from running.
	 */
	public static void bind(final Intent intent, final Class<? extends Service> type) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
				new Binder() {
					private IBinder service;

					@Override
					public IInterface queryLocalInterface(String descriptor) {
						if (service == null) {
							Service created = Robolectric.buildService(type, intent).get();
							created.onCreate(); // not the controller's create(), which also runs the main looper's queue
							service = created.onBind(intent);
							if (type == YMDataService.class) { // the engine outlives a test
								HttpClientHelper.useStandIn(HttpRequestManager.getHttpClient());
							}
						}
						return service.queryLocalInterface(descriptor);
					}
				});
	}

	/** The stand-in server answering (null when a test's own server does). */
	public StandInServer standIn() {
		return standIn;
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
