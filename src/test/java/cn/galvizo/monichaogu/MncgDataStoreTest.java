package cn.galvizo.monichaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvizo.data.json.CMncgBusinessList;
import com.galvizo.data.json.CMncgCancellationList;
import com.galvizo.pack.param.json.YMJsonParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade lists the details page asks for (codes 6 and 8), taken in by its data store. */
@RunWith(RobolectricTestRunner.class)
public class MncgDataStoreTest {

	private static final String HOST = "https://trade.mncg.example/api/mobile/trade/";

	private static Bundle json(android.os.Parcelable p) {
		Bundle b = new Bundle();
		b.putParcelable("json", p);
		return b;
	}

	@Test
	public void cancellableOrdersCarryWhatCancelOrderSends() {
		MncgDataStore store = new MncgDataStore(null);
		assertTrue(store.handleResponse(new YMJsonParam(HOST + "GetCanCancelEntrust"), json(new CMncgCancellationList(
				"{\"success\":true,\"data\":[{\"orderid\":\"9\",\"entrustno\":\"E1\",\"secuname\":\"浦发银行\","
						+ "\"type\":\"B\",\"price\":10.5,\"qty\":200,\"ordercategory\":\"0\"}]}"))));
		assertEquals(1, store.getCancellationCount());
		MncgDataStore.CancellationRecord r = store.getCancellation(0);
		assertEquals("买入", r.directionText);
		assertEquals("10.50", r.price);
		assertEquals("9,B,E1,0", r.orderId + "," + r.orderType + "," + r.orderNumber + "," + r.orderCategory);
	}

	@Test
	public void tradeHistoryFromTheDetailsPageHostAndAnExpiredSession() {
		MncgDataStore store = new MncgDataStore(null);
		String page = "{\"success\":true,\"code\":%d,\"data\":{\"results\":[{\"stockname\":\"平安银行\",\"direction\":\"S\","
				+ "\"price\":12,\"quantity\":100,\"fee\":5,\"date\":\"20260102\",\"time\":\"093000\"}]}}";
		assertTrue(store.handleResponse(new YMJsonParam(HOST + "GetBusiness"),
				json(new CMncgBusinessList(String.format(page, 0)))));
		assertEquals(1, store.getBusinessCount());
		assertEquals("卖出", store.getBusiness(0).directionText);

		store.handleResponse(new YMJsonParam(HOST + "GetBusiness"), json(new CMncgBusinessList(String.format(page, -2))));
		assertTrue(store.isInvalidSession());
		assertEquals(0, store.getBusinessCount());
		assertFalse(store.handleResponse(new YMJsonParam("http://t.simtrade.example/api/mobile/trade/GetBusiness"), new Bundle()));
	}
}
