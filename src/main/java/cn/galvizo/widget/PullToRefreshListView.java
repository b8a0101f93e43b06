/*
 * The pull is tracked in onTouchEvent. startY holds where the finger was while the list was at its
 * top, and -1 means no pull. A release far enough below that point calls onRefresh once. Every
 * event still reaches ListView, so normal scrolling keeps working.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that asks for a refresh when it is pulled down from its top by more than a quarter of
 * its height; onRefreshComplete lets it ask again.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener refreshListener;
	private boolean refreshing;
	private float startY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	private boolean atTop() {
		// An empty list counts as at the top; otherwise the first row must be at or below the top
		// padding.
		return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that starts mid-list becomes a pull at the point where the list reaches its
			// top.
			if (startY < 0 && atTop()) {
				startY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Example: with a height of 800, the finger must lift more than 200 px below startY.
			if (startY >= 0 && !refreshing && ev.getY() - startY > getHeight() / 4f && refreshListener != null) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			startY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
