/*
 * Feeds MncgDataStore parsed replies directly, with no server: each call passes a YMJsonParam for
 * the request URL and a Bundle holding the parsed list under "json". The checks read the store's
 * counts and items afterwards, so each reply's effect on stored state is what is tested, including
 * the code -2 reply, an empty list and a URL the store does not take.
 */
package cn.galvizo.monichaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvizo.data.json.CMncgBusinessList;
import com.galvizo.data.json.CMncgEntrustList;
import com.galvizo.pack.param.json.YMJsonParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade history (code 6) and today's entrusts (code 12) the details page asks for, taken in by its data store. */
@RunWith(RobolectricTestRunner.class)
public class MncgDataStoreTest {

	/**
	 * Request names such as GetBusiness or GetEntrust are appended to this prefix.
	 */
	private static final String HOST = "https://trade.mncg.example/api/mobile/trade/";

	/**
	 * Wraps a parsed list under the "json" key.
	 */
	private static Bundle json(android.os.Parcelable p) {
		Bundle b = new Bundle();
		b.putParcelable("json", p);
		return b;
	}

	@Test
	public void tradeHistoryFromTheDetailsPageHostAndAnExpiredSession() {
		MncgDataStore store = new MncgDataStore(null);
		// The reply's code is filled in through %d, so one body serves both the success and the
		// expired-session replies.
		String page = "{\"success\":true,\"code\":%d,\"data\":{\"results\":[{\"stockname\":\"平安银行\",\"direction\":\"S\","
				+ "\"price\":12,\"quantity\":100,\"fee\":5,\"date\":\"20260102\",\"time\":\"093000\"}]}}";
		// Code 0: the store accepts the reply and returns true.
		assertTrue(store.handleResponse(new YMJsonParam(HOST + "GetBusiness"),
				json(new CMncgBusinessList(String.format(page, 0)))));
		assertEquals(1, store.getBusinessCount());
		// Direction S reads as 卖出.
		assertEquals("卖出", store.getBusiness(0).directionText);

		// Code -2 marks the session invalid and empties the history taken in earlier.
		store.handleResponse(new YMJsonParam(HOST + "GetBusiness"), json(new CMncgBusinessList(String.format(page, -2))));
		assertTrue(store.isInvalidSession());
		assertEquals(0, store.getBusinessCount());
		// A URL on another host is refused, and handleResponse returns false.
		assertFalse(store.handleResponse(new YMJsonParam("http://t.simtrade.example/api/mobile/trade/GetBusiness"), new Bundle()));
	}

	@Test
	public void todaysEntrustsFollowTheLatestReplyEvenAnEmptyOne() {
		MncgDataStore store = new MncgDataStore(null);
		store.handleResponse(new YMJsonParam(HOST + "GetEntrust"), json(new CMncgEntrustList("{\"success\":true,\"code\":0,\"data\":["
				+ "{\"secuname\":\"平安银行\",\"type\":\"B\",\"state\":\"N\",\"price\":11.45,\"qty\":100,\"date\":\"20260102\",\"time\":\"093000\"}]}")));
		assertEquals(1, store.getEntrustCount());
		// State N reads as 未成交.
		assertEquals("未成交", store.getEntrust(0).statusText);

		// An empty data array replaces the earlier list instead of being ignored.
		store.handleResponse(new YMJsonParam(HOST + "GetEntrust"), json(new CMncgEntrustList("{\"success\":true,\"code\":0,\"data\":[]}")));
		assertEquals(0, store.getEntrustCount());
	}
}
