/*
 * A ViewPager whose height is that of its tallest child, so it can sit inside a parent that
 * measures height freely. Every touch also goes to a GestureDetector, whose scroll callback moves
 * the pager horizontally by the drag distance before ViewPager handles the same event.
 */
package cn.galvizo.std.view.scrollvplv;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerForScroll extends ViewPager {

	private GestureDetector gestureDetector;

	private Context context;

	public ViewPagerForScroll(Context context) {
		super(context);

		initGesture(context);
	}

	public ViewPagerForScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGesture(context);

	}

	private void initGesture(Context context) {
		this.context = context;
		gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Only the horizontal distance is applied. Vertical movement is dropped here.
				ViewPagerForScroll.this.scrollBy((int) distanceX, 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings fall back to the default listener, which returns false.
				return super.onFling(e1, e2, velocityX, velocityY);
			}

		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with an unspecified height to get its natural size, and the
		// largest is kept. Children of 120 and 200 give 200. With no children the pager gets
		// height 0.
		int itemHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View childAt = this.getChildAt(i);
			childAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int measuredHeight = childAt.getMeasuredHeight();
			if (measuredHeight > itemHeight) {
				itemHeight = measuredHeight;
			}
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event but its return value is ignored, so the result is always
		// ViewPager's own.
		gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);

	}

}
