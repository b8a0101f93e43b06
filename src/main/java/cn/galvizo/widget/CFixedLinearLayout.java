package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that keeps the tallest height it has measured, so that its scroll
 * container does not jump when a shorter page is swapped in. clearHeight lets it shrink again.
 * getActualMeasuredHeight is the height its children need right now.
 */
public class CFixedLinearLayout extends LinearLayout {

	private int fixedHeight;
	private int actualHeight;

	public CFixedLinearLayout(Context context) {
		super(context);
	}

	public CFixedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		actualHeight = getMeasuredHeight();
		if (actualHeight < fixedHeight) {
			setMeasuredDimension(getMeasuredWidth(), fixedHeight);
		} else {
			fixedHeight = actualHeight;
		}
	}

	/** The height the children need, without the kept height. */
	public int getActualMeasuredHeight() {
		return actualHeight;
	}

	/** Forgets the kept height. */
	public void clearHeight() {
		if (fixedHeight != 0) {
			fixedHeight = 0;
			requestLayout();
		}
	}
}
