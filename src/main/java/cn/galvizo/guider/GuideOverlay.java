package cn.galvizo.guider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen guide drawn over the watch list: the screen is dimmed except the row between
 * state.x (top) and state.y (bottom, screen coordinates), with the hint below it. Mode 2 (not
 * logged in) adds a "log in" action.
 */
public class GuideOverlay extends View {

	/** mode: 1 swipe hint, 2 swipe hint and log in, 3 plain hint; x/y: top and bottom of the row. */
	public static class GuideState {
		public int mode;
		public int x;
		public int y;
	}

	public interface ActionListener {
		void onAction();
	}

	static final String SWIPE_TIP = "向左滑动股票，可快速买入卖出";
	static final String LOGIN_TIP = "登录后自选股可在多台设备同步，点此登录";

	private final Paint dimPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect actionRect = new Rect();
	private GuideState state = new GuideState();
	private ActionListener actionListener;

	public GuideOverlay(Context context) {
		super(context);
		dimPaint.setColor(0x99000000);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
	}

	public final void setState(GuideState state) {
		this.state = state == null ? new GuideState() : state;
		invalidate();
	}

	public final GuideState getState() {
		return state;
	}

	public final void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		int[] origin = new int[2];
		getLocationOnScreen(origin);
		int top = state.x - origin[1], bottom = state.y - origin[1];
		if (bottom <= top) {
			canvas.drawRect(0, 0, w, h, dimPaint);
			top = bottom = h / 3;
		} else {
			canvas.drawRect(0, 0, w, top, dimPaint);
			canvas.drawRect(0, bottom, w, h, dimPaint);
		}
		float line = textPaint.getTextSize() * 1.6f;
		float pad = textPaint.getTextSize();
		float y = bottom + line;
		if (state.mode != 3) {
			canvas.drawText(SWIPE_TIP, pad, y, textPaint);
			y += line;
		}
		if (state.mode == 2) {
			canvas.drawText(LOGIN_TIP, pad, y, textPaint);
			actionRect.set(0, (int) (y - line), w, (int) (y + line / 3));
		} else {
			actionRect.setEmpty();
		}
	}

	/** A tap on the log-in line runs the action; the popup closes on any tap. */
	final boolean handleTap(MotionEvent event) {
		if (actionListener != null && actionRect.contains((int) event.getX(), (int) event.getY())) {
			actionListener.onAction();
			return true;
		}
		return false;
	}
}
