/*
 * Binding is done by SimpleAdapter; getView then walks the same key/id pairs again to set colour
 * and gravity. Each text column keeps the colour it had when first seen, so a recycled row that
 * had a custom colour goes back to that default when its new map has no "_color" entry. SetGravity
 * only stores a value that getView applies, then redraws the list.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Rows of news titles: a SimpleAdapter whose texts also take the colour stored under
 * "<key>_color" in the row's map, and a common gravity (SetGravity).
 */
public class InfoTitleAdapter extends SimpleAdapter {

	private final String[] from;
	private final int[] to;
	/**
	 * -1 means no gravity was set, so getView leaves each TextView's own gravity alone.
	 */
	private int gravity = -1;
	/**
	 * Keyed by the column index i, not by view id.
	 */
	private final SparseArray<ColorStateList> defaultColors = new SparseArray<ColorStateList>();

	public InfoTitleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.from = from;
		this.to = to;
	}

	/** Gravity of every text of the rows. */
	public void SetGravity(int gravity) {
		this.gravity = gravity;
		notifyDataSetChanged();
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Map<String, ?> row = (Map<String, ?>) getItem(position);
		// Pairs from[i] with to[i] and stops at the shorter of the two arrays.
		for (int i = 0; i < from.length && i < to.length; i++) {
			View v = view.findViewById(to[i]);
			if (!(v instanceof TextView)) {
				continue;
			}
			if (defaultColors.get(i) == null) {
				defaultColors.put(i, ((TextView) v).getTextColors());
			}
			// Example: key "title" reads "title_color"; an Integer such as 0xFFE33D25 is applied,
			// while a missing value or any other type restores the cached default.
			Object color = row.get(from[i] + "_color");
			if (color instanceof Integer) {
				((TextView) v).setTextColor((Integer) color);
			} else {
				((TextView) v).setTextColor(defaultColors.get(i));
			}
			if (gravity != -1) {
				((TextView) v).setGravity(gravity);
			}
		}
		return view;
	}
}
