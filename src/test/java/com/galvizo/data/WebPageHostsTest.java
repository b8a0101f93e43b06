/*
 * Starts the app with the server rule, logs in and opens a help page, then checks what each opened
 * page receives. A page on the help host loads over https with UsernameAndPassword in its query
 * and gets the goods interface. A page elsewhere gets no login values and neither the goods nor
 * the page interface. A link elsewhere starts an ACTION_VIEW intent, while a help-host link loads
 * in the same view.
 */
package com.galvizo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.galvizo.frag.FragWebPage;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.level2.CStock;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web page the app opens gets the user's login (over https) and the app's objects; a page elsewhere gets neither. */
@RunWith(RobolectricTestRunner.class)
public class WebPageHostsTest {
	/**
	 * Given as plain http, yet the checks show the app loads this host over https.
	 */
	private static final String HELP = "http://mt.service.example/html/lite/help/index.html";

	@Rule
	public final ExternalResource server = MarketScreens.standIn();
	private CStock stock;
	private FragWebPage help;

	@Before
	public void openHelp() throws Exception {
		stock = MarketScreens.start();
		MarketScreens.idle(5); // the splash closes
		MarketScreens.logIn(stock, "lisi", "888888");
		stock.openWebPage(stock.getHomeFragment(), HELP, "帮助");
		help = MarketScreens.shown(stock, FragWebPage.class);
	}

	/**
	 * Returns the last URL the WebView was asked to load, as recorded by its shadow.
	 */
	private static String loaded(FragWebPage page) {
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void aPagesScriptOpensAPageElsewhereWithoutTheLogin() {
		assertTrue(loaded(help), loaded(help).matches("https://.*[?&]UsernameAndPassword=[^&]+.*")); // over https only
		// The page's goods object is called directly, as a script on the page would call it.
		JavaScriptUsingObj goods = (JavaScriptUsingObj) shadowOf(help.webView).getJavascriptInterface("goods");
		goods.openurl(HELP + "?courseId=21");
		FragWebPage own = MarketScreens.shown(stock, FragWebPage.class);
		assertTrue(loaded(own), loaded(own).matches("https://.*[?&]UsernameAndPassword=[^&]+.*"));
		assertNotNull(shadowOf(own.webView).getJavascriptInterface("goods"));

		goods.openurl("http://elsewhere.example/page.html");
		FragWebPage other = MarketScreens.shown(stock, FragWebPage.class);
		// The outside URL still gets a query string, but one without any login value.
		assertTrue(loaded(other), loaded(other).startsWith("http://elsewhere.example/page.html?"));
		assertFalse(loaded(other), loaded(other).contains("UsernameAndPassword") || loaded(other).contains("webAuthToken"));
		assertNull(shadowOf(other.webView).getJavascriptInterface("goods"));
		assertNull(shadowOf(other.webView).getJavascriptInterface("page"));
	}

	@Test
	public void aLinkElsewhereOpensOutsideTheApp() {
		WebView web = help.webView;
		// Calling the client's shouldOverrideUrlLoading directly sends the link through the app's
		// own link handling.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/next.html");
		Intent outside = shadowOf(stock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://elsewhere.example/next.html", outside.getDataString());
		assertFalse(loaded(help), loaded(help).startsWith("http://elsewhere.example/"));

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HELP + "?courseId=28");
		assertEquals(HELP + "?courseId=28", loaded(help)); // the app's own page stays in the view
	}
}
