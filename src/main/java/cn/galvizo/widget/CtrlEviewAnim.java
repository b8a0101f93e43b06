package cn.galvizo.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading animation shown in a frame while a page loads: startRefresh puts a spinning wheel in
 * the middle of the frame and shows it; stopRefresh takes it away and hides the frame. The page
 * mode (0 day, 1 night) picks the wheel's look.
 */
public final class CtrlEviewAnim {

	private final FrameLayout frame;
	private final ProgressBar wheel;

	private CtrlEviewAnim(FrameLayout frame, int pageMode) {
		this.frame = frame;
		wheel = new ProgressBar(frame.getContext(), null,
				pageMode == 1 ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
		wheel.setIndeterminate(true);
	}

	public static CtrlEviewAnim startRefresh(FrameLayout frame, int pageMode) {
		CtrlEviewAnim anim = new CtrlEviewAnim(frame, pageMode);
		frame.addView(anim.wheel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		frame.setVisibility(View.VISIBLE);
		return anim;
	}

	public void stopRefresh() {
		frame.removeView(wheel);
		frame.setVisibility(View.GONE);
	}

	public boolean isRefreshing() {
		return wheel.getParent() == frame;
	}
}
