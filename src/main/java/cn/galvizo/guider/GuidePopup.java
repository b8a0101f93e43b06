/*
 * Wraps a GuideOverlay in a full-window, focusable PopupWindow. setState and setActionListener
 * pass straight through to the overlay. show places the popup at the window origin only when the
 * anchor is attached to a window. Each touch ends on release: the overlay first gets the tap, so a
 * hit on its log-in line runs the action, and then the popup closes.
 */
package cn.galvizo.guider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a GuideOverlay over the whole window; any tap closes it.
 */
public class GuidePopup extends PopupWindow {

	private final GuideOverlay overlay;

	public GuidePopup(Context context) {
		super(context);
		overlay = new GuideOverlay(context);
		setContentView(overlay);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		overlay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					overlay.handleTap(event);
					dismiss();
				}
				// Every touch event is consumed, so none reaches the views beneath the popup.
				return true;
			}
		});
	}

	public final void setState(GuideOverlay.GuideState state) {
		overlay.setState(state);
	}

	public final void setActionListener(GuideOverlay.ActionListener listener) {
		overlay.setActionListener(listener);
	}

	public final void show(View anchor) {
		if (anchor != null && anchor.getWindowToken() != null)
			showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
	}
}
