/*
 * Works out a scroll state from the touch stream plus a polling runnable. Each drag move sets
 * touch-scroll. When the finger lifts or the gesture is cancelled after such a move, the state
 * becomes fling, and stopChecker reads getScrollY every 100 ms until two readings match, then
 * reports stop. onScrollChanged forwards every position change on its own track, apart from the
 * state. In nested mode, onInterceptTouchEvent keeps the down point and declines to take a move
 * that is past the touch slop and wider than it is tall, so the child keeps that gesture.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.galvizo.ResourceIds;

/**
 * ScrollView of the quote page. It reports each scroll (OnScrollChangedListener) and the scroll
 * state (OnScrollStateChangedListener): SCROLL_STATE_TOUCH_SCROLL (1) when a drag starts,
 * SCROLL_STATE_FLING (2) when the finger lifts while it still moves, SCROLL_STATE_STOP (3) when
 * the movement has ended. With the attribute nested (the default), a drag that is more sideways
 * than vertical is left to the children (chart pagers).
 */
public class CNestedScrollView extends ScrollView {

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	public static final int SCROLL_STATE_FLING = 2;
	public static final int SCROLL_STATE_STOP = 3;

	public interface OnScrollChangedListener {
		void onScrollChanged(ViewGroup container, int scrollY, int oldScrollY);
	}

	public interface OnScrollStateChangedListener {
		void onScrollStateChanged(ViewGroup container, int scrollState);
	}

	/**
	 * Polling period of stopChecker in milliseconds; a fling counts as ended once the position
	 * stays the same across one full period.
	 */
	private static final int STOP_CHECK_DELAY = 100;

	private OnScrollChangedListener scrollChangedListener;
	private OnScrollStateChangedListener scrollStateChangedListener;
	private int scrollState = SCROLL_STATE_IDLE;
	private boolean nested = true;
	private final int touchSlop;
	private float downX, downY;
	/**
	 * Scroll position read at the previous check; stopChecker compares the current position
	 * against it.
	 */
	private int lastCheckedY;

	private final Runnable stopChecker = new Runnable() {
		@Override
		public void run() {
			// Example: the finger lifts at scrollY 500, so lastCheckedY is 500; 100 ms later
			// scrollY is 620, which differs, so 620 is saved and the check is posted again; the
			// next reading is 620 again, so STOP is reported.
			if (getScrollY() == lastCheckedY) {
				setScrollState(SCROLL_STATE_STOP);
			} else {
				lastCheckedY = getScrollY();
				postDelayed(this, STOP_CHECK_DELAY);
			}
		}
	};

	public CNestedScrollView(Context context) {
		this(context, null);
	}

	public CNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Distance in pixels, scaled for the display, that a finger must move sideways before the
		// drag counts as horizontal.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CNestedScrollView);
			// When the attribute is absent, nested mode stays on.
			nested = a.getBoolean(ResourceIds.Styleable.CNestedScrollView_nested, true);
			a.recycle();
		}
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		scrollChangedListener = listener;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		scrollStateChangedListener = listener;
	}

	public int getScrollState() {
		return scrollState;
	}

	private void setScrollState(int state) {
		// Only a real change is reported, so the many ACTION_MOVE events of one drag notify the
		// listener once.
		if (scrollState != state) {
			scrollState = state;
			if (scrollStateChangedListener != null) {
				scrollStateChangedListener.onScrollStateChanged(this, state);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged(this, t, oldt);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (nested) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				// Example with touchSlop 16: a move 30 right and 10 down gives 30 > 16 and 30 >
				// 10, so false is returned without asking ScrollView and the child keeps the
				// event; a move 10 right and 30 down falls through to super, which may take the
				// drag.
				if (dx > touchSlop && dx > dy) {
					return false;
				}
				break;
			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Drops a pending check from an earlier fling, so it cannot report STOP while the
			// finger is dragging again.
			removeCallbacks(stopChecker);
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a gesture that reached touch-scroll becomes a fling; a lift with no move seen
			// here leaves the state as it was.
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				setScrollState(SCROLL_STATE_FLING);
				// Seeds the comparison with the position at lift, so the first check measures 100
				// ms of movement.
				lastCheckedY = getScrollY();
				postDelayed(stopChecker, STOP_CHECK_DELAY);
			}
			break;
		default:
			break;
		}
		// ScrollView still does the actual scrolling and flinging; the code above only tracks the
		// state.
		return super.onTouchEvent(ev);
	}
}
