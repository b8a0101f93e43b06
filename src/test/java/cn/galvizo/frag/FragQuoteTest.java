package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvizo.QuoteTextFactory;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.YMPriceArea;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** Quote detail: opening a stock fetches its quote and the page shows its name and price. */
@RunWith(RobolectricTestRunner.class)
public class FragQuoteTest {
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = MarketScreens.server();
	}

	@After
	public void stopServer() {
		server.stop();
		BaseFragment.resetLoginState();
	}

	@Test
	public void loggedInUserSeesPriceOfOpenedStock() throws Exception {
		CStock stock = MarketScreens.start();
		final boolean[] loggedIn = { false };
		stock.getHomeFragment().loginWithAccount("demo", "demo123", new BaseFragment.LoginCallback() {
			@Override
			public void onSuccess2() {
				loggedIn[0] = true;
			}

			@Override
			public void onFailure() {
			}
		});
		assertTrue(MarketScreens.until(() -> loggedIn[0]));
		stock.openQuote(stock.getHomeFragment(), null, new int[] { 600519 }, 0, null);
		final FragQuote quote = MarketScreens.shown(stock, FragQuote.class);
		assertEquals(140000, quote.getPageIndex());
		assertTrue(quote.findViewById2(R.id.priceArea) instanceof YMPriceArea);

		// The big price of the price area is the text the quote text factory builds under key 1111.
		assertTrue(MarketScreens.until(() -> quote.currentGoods != null && "贵州茅台".equals(quote.currentGoods.name)));
		assertTrue(MarketScreens.until(() -> "1710.88".equals(
				QuoteTextFactory.buildQuoteTextMap(quote.getActivity(), quote.currentGoods).get(1111).getText())));
	}
}
