/*
 * A LinearLayout with only the two standard constructors. It holds a load-more listener slot and a
 * label string, but it lays out and draws exactly as LinearLayout.
 */
package cn.galvizo.std.view.scrollvplv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearForListViewScroll extends LinearLayout {

	public interface OnLoadMoreListener {
	}

	private OnLoadMoreListener loadMoreListener = null;

	private String loadMoreText = "点击获取更多...";

	public LinearForListViewScroll(Context context) {

		super(context);
	}

	public LinearForListViewScroll(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

}
