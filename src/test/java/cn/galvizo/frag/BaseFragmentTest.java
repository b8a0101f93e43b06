/*
 * Checks BaseFragment's template hooks with a minimal subclass added to a plain FragmentActivity,
 * and its shared network-error bar. Screen records what the base class gives it: the content
 * layout it inflates, the page index it sets, the arguments it receives and how many times
 * onDataPrepared runs. open adds the screen with commitNow, so all of these have happened before
 * the asserts. The error-bar test counts showNetError calls against BaseFragment.netErrThreshold
 * and resets that static state before and after.
 */
package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen template: layout, arguments and data hooks, and the network error bar. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	/**
	 * Public and static so the fragment manager can create it through its empty constructor.
	 */
	public static class Screen extends BaseFragment {
		Bundle args;
		int prepared;

		@Override
		public void initLayout() {
			inflateContent(R.layout.cstock_about);
			// Set here so that getPageIndex can be checked to return what initLayout assigned.
			pageIndex = 4711;
		}

		@Override
		protected void onArgumentsLoaded(Bundle args) {
			this.args = args;
		}

		@Override
		protected void onDataPrepared() {
			// Counted rather than flagged, so the test can tell that the hook ran exactly once on
			// opening.
			prepared++;
		}
	}

	private Screen open(Bundle args) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Screen screen = new Screen();
		screen.setArguments(args);
		// commitNow runs the transaction synchronously, so the views exist and the hooks have run
		// when open returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
		return screen;
	}

	@Test
	public void opensWithLayoutArgumentsAndData() {
		Bundle args = new Bundle();
		args.putString("key_url", "x");
		Screen screen = open(args);
		assertTrue(screen.findContentViewById(R.id.titlebar) instanceof CTitleBar);
		assertTrue(screen.getView().isShown());
		assertSame(screen.getRootView(), screen.getView());
		assertEquals("x", screen.args.getString("key_url"));
		assertEquals(1, screen.prepared);
		assertEquals(4711, screen.getPageIndex());
	}

	@Test
	public void netErrorBarShowsFromThresholdAndHides() {
		Screen screen = open(null);
		// The error count is static and reset through the class, so an earlier test could have
		// left it partly counted.
		BaseFragment.resetNetErrorState();
		// One fewer call than the threshold stays below it: with a threshold of 3, two calls leave
		// the bar hidden and the third shows it.
		for (int i = 1; i < BaseFragment.netErrThreshold; i++)
			screen.showNetError("{}");
		assertTrue(!screen.isNetErrorShown());
		screen.showNetError("{}");
		assertTrue(screen.isNetErrorShown());
		screen.hideNetErrorView(true);
		assertTrue(!screen.isNetErrorShown());
		// Reset again so that the count does not carry into later tests.
		BaseFragment.resetNetErrorState();
	}
}
