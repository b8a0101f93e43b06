package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Corner label of the shop items: its text is drawn turned 45 degrees. setCFont(true) uses the
 * smaller bold font of the flash-sale labels, false the normal one.
 */
public class RotateTextView extends TextView {

	private static final float DEGREES = -45;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCFont(boolean cFont) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, cFont ? 9 : 11);
		setTypeface(cFont ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
