/*
 * Draws a filled red circle with white centred text. The view asks to be 56 dp square unless the
 * parent's measure spec rules otherwise.
 */
package com.galvizo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "提问" (ask) button over the expert Q&A list.
 */
public class CircleExperAnsowerQuestion extends View {

	private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleExperAnsowerQuestion(Context context) {
		this(context, null);
	}

	public CircleExperAnsowerQuestion(Context context, AttributeSet attrs) {
		super(context, attrs);
		circle.setColor(0xFFE53935);
		text.setColor(0xFFFFFFFF);
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextSize(14 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and takes the
		// given size under EXACTLY. At density 2 the wish is 112 px.
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, circle);
		// Subtracting half of ascent plus descent from the centre moves the baseline so the glyphs
		// sit vertically centred. Ascent is negative, so with ascent -26 and descent 7 the
		// baseline lands 9.5 px below the centre.
		canvas.drawText("提问", getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
	}
}
