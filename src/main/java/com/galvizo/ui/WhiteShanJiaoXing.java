/*
 * Draws a white triangle that fills its bounds, with the apex at the top centre and the base along
 * the bottom edge, and asks for 12 by 6 dp.
 */
package com.galvizo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small white triangle pointing up, the marker under the selected header of a list.
 */
public class WhiteShanJiaoXing extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public WhiteShanJiaoXing(Context context) {
		this(context, null);
	}

	public WhiteShanJiaoXing(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFFFFFF);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (12 * d), widthMeasureSpec), resolveSize((int) (6 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is a field kept across draws, so it is reset each time. Without the reset every
		// frame would add another triangle to the old outline, and a size change would leave the
		// old shape inside the new one.
		path.reset();
		path.moveTo(getWidth() / 2f, 0);
		path.lineTo(getWidth(), getHeight());
		path.lineTo(0, getHeight());
		path.close();
		canvas.drawPath(path, paint);
	}
}
