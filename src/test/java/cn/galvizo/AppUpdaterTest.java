/*
 * Checks under Robolectric that once the settings screen's update check has found V1.2.0, sending
 * message 0 to the updater's handler downloads the APK to external storage and then starts an
 * installer activity for that file. setUp resets the static AppState flags so that an earlier test
 * cannot leave a found version behind, and tearDown closes the fixture.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceFixture;
import cn.galvizo.newer.R;

import com.galvizo.data.AppState;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** AppUpdater downloads and installs the version that 检查更新 found. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

	private DataServiceFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new DataServiceFixture(false).withAppServices();
		AppState.newVersionFound = false;
		AppState.updateDialogShowTimes = 0;
	}

	@After
	public void tearDown() {
		fixture.close();
	}

	@Test
	public void startInstallDownloadsTheFoundVersionAndOpensItsInstaller() throws Exception {
		// The download target is the external storage directory, so storage is marked as mounted
		// before anything starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the splash
		stock.openSettings(stock.getHomeFragment());
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking rel_share on the settings fragment starts the version check. The test then
		// waits until AppState holds the found version name.
		stock.currentFragment.getView().findViewById(R.id.rel_share).performClick();
		assertTrue(DataServiceFixture.idleUntil(() -> "V1.2.0".equals(AppState.newVersionName)));

		AppUpdater.getInstance().handler.sendEmptyMessage(0);
		File apk = new File(Environment.getExternalStorageDirectory(), "newer-1.2.0.apk");
		byte[] served = Files.readAllBytes(Paths.get("stubs/server/data/files/newer-1.2.0.apk"));
		// The download counts as finished once the file on storage reaches the byte length of the
		// served stub file.
		assertTrue(DataServiceFixture.idleUntil(() -> apk.length() == served.length));
		Thread.sleep(3500); // startInstall waits 3 s before opening the installer
		Intent started = shadowOf(stock).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals(apk.getPath(), started.getData().getPath());
	}
}
