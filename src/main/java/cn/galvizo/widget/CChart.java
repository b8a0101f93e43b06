package cn.galvizo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.galvizo.ResourceIds;

/**
 * A view that draws a chart from a CChartAdapter. Subclasses draw in onDrawChart; a change of
 * the data is announced with notifyDataSetChanged (or notifyDataSetInvalidate, which only
 * redraws). The text size comes from the attribute chartTextSize (default 12sp).
 */
public abstract class CChart<A extends CChartAdapter> extends View {

	private A adapter;
	private final CChartTextWrapper textWrapper = new CChartTextWrapper();
	private float rawTextSize;

	public CChart(Context context) {
		this(context, null);
	}

	public CChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rawTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CChart, defStyle, 0);
			rawTextSize = a.getDimension(ResourceIds.Styleable.CChart_chartTextSize, rawTextSize);
			a.recycle();
		}
	}

	public void setAdapter(A adapter) {
		this.adapter = adapter;
		notifyDataSetChanged();
	}

	public A getAdapter() {
		return adapter;
	}

	/** The data changed: lay out and draw again. */
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	/** Only redraw. */
	public void notifyDataSetInvalidate() {
		invalidate();
	}

	/** A wrapper to pass to the adapter getters; the same instance every call. */
	protected CChartTextWrapper getPaintTextWrapper() {
		textWrapper.reset();
		return textWrapper;
	}

	/** Text size in pixels. */
	public float getRawTextSize() {
		return rawTextSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		onDrawChart(canvas);
	}

	protected abstract void onDrawChart(Canvas canvas);
}
