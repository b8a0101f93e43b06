/*
 * Round-trips a user and a watchlist through the AppPrefs cache, and runs watchlist add and delete
 * requests through DataCenter.buildBundle while no one is logged in. Before each test, setUp
 * readies FileCache and AppPrefs with the test application, since saving and loading go through
 * both.
 */
package com.galvizo.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.galvizo.FileCache;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.DataCenter;
import com.galvizo.pack.param.quote.YMUpdateZXGParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The user and the watchlist kept in the cache files, and watchlist changes made on the device. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

	@Before
	public void setUp() {
		FileCache.getInstance().init(RuntimeEnvironment.getApplication());
		AppPrefs.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void userSurvivesTheCacheFileWithItsPassword() {
		CUserInfo u = new CUserInfo();
		u.userName = "13800000000";
		u.password = "s3cret";
		u.loginType = 2;
		u.permissionBits = 0x1004;
		// saveCache is static, while loadCache runs on the AppPrefs instance and fills the object
		// it is given; the password comes back as it was written.
		AppPrefs.saveCache(u);

		CUserInfo back = new CUserInfo();
		AppPrefs.getInstance().loadCache(back);
		assertEquals("13800000000", back.userName);
		assertEquals("s3cret", back.password);
		assertEquals(2, back.loginType);
		assertEquals(0x1004, back.permissionBits);
	}

	@Test
	public void watchlistChangesWithoutLoginApplyLocallyAndAreSaved() {
		DataCenter dc = DataCenter.getInstance();
		assertTrue(dc.getUserInfo().isLocalMode());
		// Clearing first makes the list exactly [1399001], whatever an earlier test left in the
		// shared DataCenter singleton.
		dc.getUserOptionalStockInfo().goodsIds.clear();
		dc.getUserOptionalStockInfo().goodsIds.add(1399001);

		YMUpdateZXGParam add = new YMUpdateZXGParam();
		add.setUpdate(new CUserOptionalStockInfo.Update(CUserOptionalStockInfo.Update.Operation.ADD,
				new ArrayList<Integer>(Arrays.asList(600000, 1399001))));
		// In local mode buildBundle applies the change itself and hands the updated list back in
		// the bundle.
		Bundle b = dc.buildBundle(add, RuntimeEnvironment.getApplication());
		CUserOptionalStockInfo info = b.getParcelable("updatezxg");
		// Only the goods not yet in the list are added, at the top.
		assertEquals(Arrays.asList(600000, 1399001), info.goodsIds);
		// Of the two codes sent, 1399001 is already listed, so only 600000 is reported as added.
		assertEquals(Arrays.asList(600000), info.update.addedCodes);
		assertEquals("添加自选股成功", info.update.resultMessage);

		YMUpdateZXGParam del = new YMUpdateZXGParam();
		del.setUpdate(new CUserOptionalStockInfo.Update(CUserOptionalStockInfo.Update.Operation.DELETE,
				new ArrayList<Integer>(Arrays.asList(1399001))));
		// The returned bundle is ignored; the delete is checked through what was written to the
		// cache.
		dc.buildBundle(del, RuntimeEnvironment.getApplication());

		CUserOptionalStockInfo saved = new CUserOptionalStockInfo();
		AppPrefs.getInstance().loadCache(saved);
		// A fresh object loaded from the cache shows 1399001 removed and 600000 kept.
		assertEquals(Arrays.asList(600000), saved.goodsIds);
		assertTrue(saved.contains(600000));
	}
}
