/*
 * Shows a GridView at its full content height instead of a scrolling viewport, so every row is
 * laid out at once. All three constructors call init, which does nothing.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
		init(null, 0);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the grid take all the height it needs so it never scrolls itself
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit below them; AT_MOST lets GridView size itself to its rows up to that limit.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
