package cn.galvizo.std.view.AutoViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page every interval ms while auto scroll runs (banners).
 * The adapter may repeat its pages many times over; setRealCount gives the number of distinct
 * pages, which the page indicator shows. Touching the pager pauses the turning until the finger
 * lifts. The page turn is slowed down by a DurationScroller.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int MSG_SCROLL = 0;
	private static final double SCROLL_FACTOR = 2.0;

	private long interval = 3000L;
	private int realCount;
	private boolean autoScroll;
	private boolean pausedByTouch;
	private DurationScroller scroller;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SCROLL && autoScroll) {
				scrollOnce();
				sendScrollMessage(interval);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
		setUpScroller();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpScroller();
	}

	private void setUpScroller() {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
			scroller.setScaleFactor(SCROLL_FACTOR);
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			// keeps the ViewPager's own scroller
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** Number of distinct pages (the adapter may repeat them). */
	public void setRealCount(int realCount) {
		this.realCount = realCount;
	}

	public int getRealCount() {
		return realCount;
	}

	public void startAutoScroll() {
		autoScroll = true;
		sendScrollMessage(interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(MSG_SCROLL);
	}

	private void sendScrollMessage(long delay) {
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
	}

	/** Turns to the next page; after the last page of the adapter it goes back to the first. */
	void scrollOnce() {
		if (getAdapter() == null || getAdapter().getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= getAdapter().getCount()) {
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && autoScroll) {
			pausedByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
			pausedByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			sendScrollMessage(interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(MSG_SCROLL);
		super.onDetachedFromWindow();
	}
}
