package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper around the quote page's CNestedScrollView. Its header can take the
 * colour of the quote (red rise, green fall) and a text colour.
 */
public class YMPullToRefreshNestedScrollView extends PullToRefreshBase<CNestedScrollView> {

	public YMPullToRefreshNestedScrollView(Context context) {
		super(context);
	}

	public YMPullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected CNestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new CNestedScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = getRefreshableView().getChildAt(0);
		return child != null && getRefreshableView().getScrollY() >= child.getHeight() - getHeight();
	}

	/** Background colour of the pull header. */
	public void setHeaderBackgroundColor(int color) {
		getHeaderLayout().setBackgroundColor(color);
	}

	/** Colour of the pull header's texts. */
	public void setHeaderTextColor(int color) {
		setTextColor(getHeaderLayout(), color);
	}

	/** Background colour of the pull header of any pull-to-refresh view (its first child). */
	public static void setHeaderBackgroundColor(PullToRefreshBase<?> view, int color) {
		view.getChildAt(0).setBackgroundColor(color);
	}

	/** Colour of the pull header's texts of any pull-to-refresh view. */
	public static void setHeaderTextColor(PullToRefreshBase<?> view, int color) {
		setTextColor(view.getChildAt(0), color);
	}

	private static void setTextColor(View view, int color) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextColor(group.getChildAt(i), color);
			}
		}
	}
}
