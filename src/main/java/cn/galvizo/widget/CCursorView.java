package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page cursor under a pager: a track split into count equal parts with a highlighted part that
 * follows the pager (update while swiping, focusItem when a page is settled).
 */
public class CCursorView extends View {

	private static final int COLOR_TRACK = 0xFFDDDDDD;
	private static final int COLOR_CURSOR = 0xFFE33D25;

	private final Paint paint = new Paint();
	private int count = 1;
	private float position;

	public CCursorView(Context context) {
		super(context);
	}

	public CCursorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = Math.max(1, count);
		invalidate();
	}

	/** Puts the cursor on page index. */
	public void focusItem(int index) {
		position = count > 0 ? index % count : 0;
		invalidate();
	}

	/** The pager is between page index and the next, offset (0..1) of the way. */
	public void update(int index, float offset) {
		position = (index % count) + offset;
		invalidate();
	}

	public float getPosition() {
		return position;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float part = getWidth() / (float) count;
		paint.setColor(COLOR_TRACK);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(COLOR_CURSOR);
		float left = position * part;
		canvas.drawRect(left, 0, Math.min(getWidth(), left + part), getHeight(), paint);
	}
}
