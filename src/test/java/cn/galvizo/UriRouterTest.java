/*
 * Drives UriRouter.handleUrl with an unattached fragment while a Robolectric-built CStock activity
 * is the static CStock.instance. A tel link must start a dial intent on that activity, while other
 * schemes, unknown app hosts, a null screen and app links lacking a host or page id all return
 * false.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Links from pushes and pages: tel opens the dialer, unknown schemes are left to the caller. */
@RunWith(RobolectricTestRunner.class)
public class UriRouterTest {

	/**
	 * An empty layout is enough: the fragment only serves as the screen argument.
	 */
	public static class Screen extends BaseFragment {
		@Override
		public void initLayout() {
		}
	}

	@Test
	public void routesBySchemeAndHost() {
		CStock app = Robolectric.buildActivity(CStock.class).create().get();
		CStock.instance = app;
		Screen screen = new Screen();

		assertTrue(UriRouter.handleUrl(screen, "tel:4008888888"));
		// The dial intent is read from the activity's shadow, since it is started through CStock
		// rather than the fragment.
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008888888", dial.getDataString());

		assertFalse(UriRouter.handleUrl(screen, "ftp://example/x"));
		assertFalse(UriRouter.handleUrl(screen, "emstock://unknownHost"));
		// A null screen refuses even a tel link, which would otherwise be handled.
		assertFalse(UriRouter.handleUrl(null, "tel:1"));
	}

	@Test
	public void appLinksWithoutHostOrPageIdAreLeftToTheCaller() {
		CStock.instance = Robolectric.buildActivity(CStock.class).create().get();
		Screen screen = new Screen();

		// "emstock:page" has no "//", so it has no host at all; the second link has a host but
		// only a from parameter.
		assertFalse(UriRouter.handleUrl(screen, "emstock:page"));
		assertFalse(UriRouter.handleUrl(screen, "emstock://page?from=web"));
	}
}
