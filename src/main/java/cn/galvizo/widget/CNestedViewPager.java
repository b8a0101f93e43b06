package cn.galvizo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager inside a scrolling list (a list header): while the finger moves it sideways, the
 * list may not take the touch over, so the pages can be swiped.
 */
public class CNestedViewPager extends ViewPager {

	private float downX;
	private float downY;

	public CNestedViewPager(Context context) {
		super(context);
	}

	public CNestedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
			getParent().requestDisallowInterceptTouchEvent(sideways);
			break;
		default:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
