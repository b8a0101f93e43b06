/*
 * Both setData overloads turn their icon sources into drawable arrays of the titles' length, then
 * setItems resolves the colours, rebuilds one TextView child per title and applies the selection
 * again. setCurrentSelect restyles every child from the stored arrays and colours, and a tap calls
 * it before telling the listener. dispatchDraw paints the top line after the children, so the line
 * lies over them.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ThemeUtil;

/**
 * Bottom tab bar of the market page: one item per title, each an icon over its title. The
 * selected item shows its selected icon and text colour; a tap selects the item and tells the
 * OnItemClickListener its index. A line in the bar colour runs along the top.
 */
public class YMMenuBarView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	/**
	 * Index-aligned with the children; a null entry shows no icon.
	 */
	private Drawable[] selectedIcons;
	private Drawable[] normalIcons;
	private int textColorSelected;
	private int textColorNormal;
	/**
	 * Stays -1 until the first setItems, which then selects item 0.
	 */
	private int currentSelect = -1;
	private OnItemClickListener listener;
	private final Paint linePaint = new Paint();

	public YMMenuBarView(Context context) {
		this(context, null);
	}

	public YMMenuBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Items with icons given by theme drawable names; colours are colour resource ids. */
	public void setData(String[] titles, String[] selectedIconNames, String[] iconNames, int textColorSelectedRes,
			int textColorNormalRes, int lineColorRes) {
		// Both arrays take the titles' length, so null or shorter name arrays only leave some
		// icons null.
		Drawable[] sel = new Drawable[titles.length];
		Drawable[] nor = new Drawable[titles.length];
		for (int i = 0; i < titles.length; i++) {
			sel[i] = drawable(selectedIconNames, i);
			nor[i] = drawable(iconNames, i);
		}
		setItems(titles, sel, nor, textColorSelectedRes, textColorNormalRes, lineColorRes);
	}

	/** Items with bitmap icons; colours are colour resource ids. */
	public void setData(String[] titles, Bitmap[] selectedIcons, Bitmap[] icons, int textColorSelectedRes,
			int textColorNormalRes, int lineColorRes) {
		Drawable[] sel = new Drawable[titles.length];
		Drawable[] nor = new Drawable[titles.length];
		for (int i = 0; i < titles.length; i++) {
			// A null array, a short array or a null entry gives no icon; each bitmap is wrapped
			// with the view's resources.
			sel[i] = selectedIcons != null && i < selectedIcons.length && selectedIcons[i] != null
					? new BitmapDrawable(getResources(), selectedIcons[i]) : null;
			nor[i] = icons != null && i < icons.length && icons[i] != null
					? new BitmapDrawable(getResources(), icons[i]) : null;
		}
		setItems(titles, sel, nor, textColorSelectedRes, textColorNormalRes, lineColorRes);
	}

	private Drawable drawable(String[] names, int i) {
		// A null array or an index past its end gives no icon.
		if (names == null || i >= names.length) {
			return null;
		}
		// An id of 0 is treated as not found and gives no icon.
		int id = ThemeUtil.resolveId(names[i]);
		return id != 0 ? getResources().getDrawable(id) : null;
	}

	private int color(int resId, int fallback) {
		try {
			// A resource id of 0, or a lookup that throws, falls back to the given default colour.
			return resId != 0 ? getResources().getColor(resId) : fallback;
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private void setItems(String[] titles, Drawable[] sel, Drawable[] nor, int textColorSelectedRes,
			int textColorNormalRes, int lineColorRes) {
		selectedIcons = sel;
		normalIcons = nor;
		textColorSelected = color(textColorSelectedRes, 0xFFE33D25);
		textColorNormal = color(textColorNormalRes, 0xFF666666);
		linePaint.setColor(color(lineColorRes, 0xFFDDDDDD));
		// Rebuilds from scratch, so calling setData again replaces the items instead of appending
		// to them.
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			// The handler needs a final copy of the loop index.
			final int index = i;
			TextView item = new TextView(getContext());
			item.setText(titles[i]);
			item.setGravity(Gravity.CENTER);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentSelect(index);
					if (listener != null) {
						listener.onItemClick(index);
					}
				}
			});
			// Width 0 with weight 1 splits the bar evenly among the items.
			addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// The earlier selection survives a rebuild, and the first build selects item 0. With 2
		// selected and 5 new titles, item 2 stays selected; with only 2 new titles, no child
		// matches and none shows as selected, while the stored index stays 2.
		int select = currentSelect;
		currentSelect = -1;
		setCurrentSelect(select < 0 ? 0 : select);
	}

	/** Shows item index as selected (without telling the listener). */
	public void setCurrentSelect(int index) {
		// Not range-checked: an index outside the children leaves every item in the normal style.
		currentSelect = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView item = (TextView) getChildAt(i);
			boolean selected = i == index;
			item.setSelected(selected);
			item.setTextColor(selected ? textColorSelected : textColorNormal);
			// Each item takes its icon from the array for its own state.
			Drawable[] icons = selected ? selectedIcons : normalIcons;
			Drawable icon = icons != null && i < icons.length ? icons[i] : null;
			// The top slot puts the icon above the title; null clears it.
			item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		}
	}

	public int getCurrentSelect() {
		return currentSelect;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so it sits on top, one dp thick but at least 1 px; density 3
		// gives 3 px.
		canvas.drawRect(0, 0, getWidth(), Math.max(1, getResources().getDisplayMetrics().density), linePaint);
	}
}
