/*
 * Draws a filled circle in a stored color, centered in the view and sized to its shorter side;
 * resetColor restores the initial opaque red, reapplies it to the paint and requests a redraw.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorFlagView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF bounds = new RectF();
	private int color = 0xFFFF0000;

	public ColorFlagView(Context context) {
		super(context);
	}
	public ColorFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ColorFlagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void resetColor() {
		color = 0xFFFF0000;
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
        // The radius is half the shorter side, so the circle fits both dimensions. For 100x60 px,
        // r is 30, the center is (50, 30) and the bounds are (20, 0, 80, 60).
        int r = Math.min(width, height) / 2;
        
        int cx = width / 2;
        int cy = height / 2;
		
		bounds.left = cx - r;
		bounds.top = cy - r;
		bounds.right = cx + r;
		bounds.bottom = cy + r;
		
		paint.setColor(color);
		canvas.drawOval(bounds, paint);
	}
}
