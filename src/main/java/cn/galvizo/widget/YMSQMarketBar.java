/*
 * A HorizontalScrollView holds one horizontal LinearLayout strip, which setData fills with a
 * TextView per title. Every selection goes through selectItemWithOutPerform, which restyles the
 * titles, posts a smooth scroll that centres the chosen one, and invalidates so dispatchDraw
 * repaints the underline beneath it. selectItem adds the listener call, and taps go through it.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of section titles (stock-bar home). The selected title is highlighted and
 * underlined and scrolled into view; a tap selects a title and tells the OnItemClickListener.
 */
public class YMSQMarketBar extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	private static final int COLOR_SELECTED = 0xFFFFFFFF;
	/**
	 * White at partial alpha, so unselected titles look dimmer.
	 */
	private static final int COLOR_NORMAL = 0xB3FFFFFF;

	/**
	 * The scroll view's single child; all titles go in it.
	 */
	private final LinearLayout strip;
	private final Paint linePaint = new Paint();
	private OnItemClickListener listener;
	private int selected = -1;

	public YMSQMarketBar(Context context) {
		this(context, null);
	}

	public YMSQMarketBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		linePaint.setColor(COLOR_SELECTED);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setData(String[] titles) {
		strip.removeAllViews();
		// 12 dp of horizontal padding on each side of every title.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.length; i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setText(titles[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(pad, 0, pad, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(index);
				}
			});
			strip.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Selected is reset before the call, so if the old index no longer exists the early return
		// leaves it at -1. For example, 5 selected with 3 new titles gives no selection, and an
		// empty list does the same.
		int s = selected;
		selected = -1;
		selectItemWithOutPerform(s < 0 ? 0 : s);
	}

	/** Selects title index and tells the listener. */
	public void selectItem(int index) {
		selectItemWithOutPerform(index);
		// The listener hears only indices that exist, the same range the call above accepts.
		if (listener != null && index >= 0 && index < strip.getChildCount()) {
			listener.onItemClick(index);
		}
	}

	/** Selects title index without telling the listener. */
	public void selectItemWithOutPerform(int index) {
		// An out-of-range index changes nothing, not even the current selection.
		if (index < 0 || index >= strip.getChildCount()) {
			return;
		}
		selected = index;
		for (int i = 0; i < strip.getChildCount(); i++) {
			TextView tv = (TextView) strip.getChildAt(i);
			tv.setSelected(i == index);
			tv.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
		final View child = strip.getChildAt(index);
		// Posted so it runs after layout, when the title's left edge and width are known; titles
		// just added have none yet.
		post(new Runnable() {
			@Override
			public void run() {
				// Centres the title: left 300, width 100 and bar width 400 scroll to 300 - 150 =
				// 150. Early titles clamp at 0.
				smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
			}
		});
		// Redraws so the underline moves to the new title.
		invalidate();
	}

	public int getSelectedItem() {
		return selected;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (selected >= 0 && selected < strip.getChildCount()) {
			View child = strip.getChildAt(selected);
			// A 2 dp line along the bottom edge. Child coordinates are the strip's, and the canvas
			// is already shifted by the scroll, so the line moves with its title.
			float h = 2 * getResources().getDisplayMetrics().density;
			canvas.drawRect(child.getLeft(), getHeight() - h, child.getRight(), getHeight(), linePaint);
		}
	}
}
