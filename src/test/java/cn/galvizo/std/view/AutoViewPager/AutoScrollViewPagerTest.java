/*
 * Checks that AutoScrollViewPager turns pages by itself and wraps from its last page to its first.
 * The pager sits in a bare activity with an adapter of 300 pages whose real count is 3, and a
 * WhatsNewIndicator is tied to it. Each idleMainLooper call moves the clock one interval, so every
 * step checks one page turn. Stopping auto-scroll must leave the page where it is.
 */
package cn.galvizo.std.view.AutoViewPager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.galvizo.widget.IPagerPointNumInterface;
import cn.galvizo.widget.WhatsNewIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Banner pager: turns pages on its own, wraps at the end; the dots follow the real count. */
@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

	/** 3 banners repeated 100 times, 3 dots. */
	private static final class Banners extends PagerAdapter implements IPagerPointNumInterface {
		/**
		 * 3 banners repeated 100 times give 300 pages.
		 */
		@Override
		public int getCount() {
			return 300;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so a plain identity check matches
			// pages to keys.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = new View(container.getContext());
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getPointCount() {
			// The dot count is 3 no matter how many pages the adapter reports.
			return 3;
		}
	}

	@Test
	public void turnsPagesEveryIntervalAndWrapsAtTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AutoScrollViewPager pager = new AutoScrollViewPager(activity);
		activity.setContentView(pager);
		pager.setAdapter(new Banners());
		pager.setRealCount(3);
		WhatsNewIndicator dots = new WhatsNewIndicator(activity);
		dots.setViewPager(pager);
		pager.setInterval(2000L);
		// Page 299 is the last of 300; false jumps there without animation.
		pager.setCurrentItem(3 * 100 - 1, false);

		pager.startAutoScroll();
		// One 2000 ms interval passes, so exactly one turn is due.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// after the last page comes the first
		assertEquals(0, pager.getCurrentItem());
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// The second interval moves the pager from page 0 to page 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, dots.getPointCount());
		// Page 1 maps to dot 1 of the 3 banners.
		assertEquals(1, dots.getCurrentPoint());

		pager.stopAutoScroll();
		// Two intervals go by with auto-scroll stopped, and the page must not move.
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertEquals(1, pager.getCurrentItem());
	}
}
