/*
 * Keeps SwipeMenuItem entries in the order they are added; SwipeMenuListView builds its buttons
 * from them, and the sum of their widths is how far an open row slides.
 */
package cn.galvizo.widget.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a swiped row uncovers, left to right.
 */
public class SwipeMenu {

	private final Context context;
	/**
	 * getMenuItems hands out this list itself, so changes made through it change the menu.
	 */
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return items.get(index);
	}

	/** Total width of the buttons. */
	public int getWidth() {
		int width = 0;
		for (SwipeMenuItem item : items) {
			// An item whose width was never set adds 0.
			width += item.getWidth();
		}
		return width;
	}
}
