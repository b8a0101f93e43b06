/*
 * Draws max equal segments across the view's width with 2 dp gaps between them, the first progress
 * ones in the done colour; both setters clamp their value and invalidate.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sign-in progress: a bar split into max segments (days), the first progress ones filled.
 */
public class YMSpliteProgressBar extends View {

	private static final int COLOR_EMPTY = 0xFFE5E5E5;
	private static final int COLOR_DONE = 0xFFFF8A00;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Seven segments unless setMax says otherwise.
	 */
	private int max = 7;
	private int progress;

	public YMSpliteProgressBar(Context context) {
		super(context);
	}

	public YMSpliteProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		// At least 1, so onDraw never divides by zero. Progress is not clamped again here, so a
		// progress above a lowered max fills every segment.
		this.max = Math.max(1, max);
		invalidate();
	}

	public int getMax() {
		return max;
	}

	/** Fills the first progress segments (clamped to 0..max). */
	public void setProgess(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float gap = 2 * getResources().getDisplayMetrics().density;
		// For example, width 300 at density 2 (gap 4) with max 7 gives (300 - 24) / 7, about 39.4
		// px per segment.
		float part = (getWidth() - gap * (max - 1)) / max;
		for (int i = 0; i < max; i++) {
			paint.setColor(i < progress ? COLOR_DONE : COLOR_EMPTY);
			float left = i * (part + gap);
			canvas.drawRect(left, 0, left + part, getHeight(), paint);
		}
	}
}
