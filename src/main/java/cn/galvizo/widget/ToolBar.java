package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tool buttons (its children) of which one is shown selected.
 */
public class ToolBar extends LinearLayout {

	private int selectedIndex = -1;

	public ToolBar(Context context) {
		super(context);
	}

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Marks child index as selected and the others as not; an index out of range clears all. */
	public void setSelectItem(int index) {
		selectedIndex = index >= 0 && index < getChildCount() ? index : -1;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == selectedIndex);
		}
	}

	public int getSelectItem() {
		return selectedIndex;
	}
}
