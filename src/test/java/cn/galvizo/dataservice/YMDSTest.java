package cn.galvizo.dataservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceFixture;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CStock reports its session through YMDS (DataServiceConnector.get): the records reach the stand-in as their gzipped body. */
@RunWith(RobolectricTestRunner.class)
public class YMDSTest {

	private DataServiceFixture fixture;

	@After
	public void tearDown() {
		fixture.close();
		DataServiceConnector.disconnect();
	}

	@Test
	public void sessionReportUploadsTheUserInfo() throws Exception {
		fixture = new DataServiceFixture(false).withAppServices();
		Robolectric.buildActivity(CStock.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the report goes 1 s after YMDS connects
		assertTrue(DataServiceFixture.idleUntil(() -> !fixture.standIn().uploads("adduserinfo").isEmpty()));
		String info = fixture.standIn().uploads("adduserinfo").get(0);
		assertTrue(info, info.startsWith("{") && info.contains("\"ProductId\":\"22\""));
	}
}
