/*
 * Scroller that scales the duration passed to startScroll by a settable factor, so a pager can
 * slow or speed its page animation while the distance stays the same.
 */
package cn.galvizo.std.view.AutoViewPager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class DurationScroller extends Scroller
{
	private double scaleFactor = 1.0;

	public DurationScroller(Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}

	public void setScaleFactor(double scaleFactor)
	{
		this.scaleFactor = scaleFactor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// The product is truncated to an int: a 250 ms scroll with factor 1.5 runs 375 ms.
		super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
	}

}
