/*
 * Registers itself as the ViewPager's page-change listener, so each page selection updates
 * currentPage and triggers a redraw, and every callback is also passed on to the listener set
 * through setOnPageChangeListener. Measuring and drawing share one layout: count circles of
 * diameter 2 * radius with gap between neighbours. Drawing centres that row in the view's actual
 * width.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot highlighted. The number
 * of dots comes from IPagerPointNumInterface.getPointCount when the adapter has it, else from the
 * adapter's page count; the current dot is the page index modulo that number.
 */
public class WhatsNewIndicator extends View implements PageIndicator {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private int activeColor = 0xFFFF6600;
	private int inactiveColor = 0xFFCCCCCC;
	private float radius;
	private float gap;

	public WhatsNewIndicator(Context context) {
		this(context, null);
	}

	public WhatsNewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dot size and spacing are fixed in dp and converted to px here; for example, density 2
		// gives a radius of 6 px and a gap of 16 px.
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		gap = 8 * density;
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Attaching the same pager again returns at once, so the listener is not re-registered and
		// currentPage is not reset.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// Detaches from the previous pager so its page changes stop reaching this indicator.
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		// Starts from the pager's current page so the first draw matches what is shown.
		currentPage = view.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager != null) {
			viewPager.setCurrentItem(item);
		}
		// Stored even with no pager attached, though a later setViewPager replaces it with that
		// pager's current item.
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Number of dots. */
	public int getPointCount() {
		PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
		if (adapter == null) {
			return 0;
		}
		// An adapter with this interface sets the dot count itself, so the count may differ from
		// its page count.
		if (adapter instanceof IPagerPointNumInterface) {
			return ((IPagerPointNumInterface) adapter).getPointCount();
		}
		return adapter.getCount();
	}

	/** Index of the highlighted dot. */
	public int getCurrentPoint() {
		int count = getPointCount();
		// Maps a page to a dot: with 3 dots, page 7 gives dot 1. A count of 0 returns 0 rather
		// than dividing by zero.
		return count > 0 ? currentPage % count : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At least one dot's space is reserved, so the view keeps a size before a pager or adapter
		// is attached.
		int count = Math.max(getPointCount(), 1);
		// For example, 4 dots with radius 6 and gap 16 need 4 * 12 + 3 * 16 = 96 px plus padding;
		// resolveSize then fits this to the parent's spec.
		int w = (int) (count * 2 * radius + (count - 1) * gap) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPointCount();
		if (count <= 0) {
			return;
		}
		float total = count * 2 * radius + (count - 1) * gap;
		// x starts at the first dot's centre, half the spare width in from the left, so the row
		// stays centred when the view is wider than measured.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		int current = getCurrentPoint();
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? activeColor : inactiveColor);
			canvas.drawCircle(x, y, radius, paint);
			// Steps one diameter plus one gap to the next centre.
			x += 2 * radius + gap;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only a selection moves the highlight; scroll offsets are forwarded without redrawing.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
