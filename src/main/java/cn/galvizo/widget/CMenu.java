package cn.galvizo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of CMenuItems, built by the caller and handed to
 * CMenuBarView.inflatedByMenu (or a title bar's options bar).
 */
public class CMenu {

	private final Context context;
	private final List<CMenuItem> items = new ArrayList<CMenuItem>();

	public CMenu(Context context) {
		this.context = context;
	}

	/** Adds a text item (id 0). */
	public CMenuItem add(CharSequence title) {
		return add(title, null);
	}

	/** Adds an item with a title and an icon (id 0). */
	public CMenuItem add(CharSequence title, Drawable icon) {
		CMenuItem item = new CMenuBarView.CMenuItemImpl(context, 0, 0, title, icon, false);
		items.add(item);
		return item;
	}

	/** Adds an item that shows only an icon (id 0). */
	public CMenuItem addIconItem(Drawable icon) {
		return add(null, icon);
	}

	/** Adds an item that shows only the drawable resId. */
	public CMenuItem addIconItem(int resId) {
		return addIconItem(context.getResources().getDrawable(resId));
	}

	/** The first item with this id, or null. */
	public CMenuItem findItem(int id) {
		for (CMenuItem item : items) {
			if (item.getItemId() == id) {
				return item;
			}
		}
		return null;
	}

	public CMenuItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public void clear() {
		items.clear();
	}
}
