/*
 * Keeps the bar's items as CMenuItemImpl objects in items and turns them into child views in
 * rebuildViews, which runs after each change of the item list, style, text colour, gravity or top
 * margin. Each view is linked back to its item through itemView, so setTitle and setSelected
 * change what is on screen. A tap goes through onItemClicked, which either opens the overflow
 * panel or selects the item through selectedMenuItem and then calls the click listener.
 * selectedIndex holds the selection, and dispatchDraw reads it to draw the style 1 underline; an
 * adapter is attached through its bar field so its notifyDataSetChanged can rebuild this bar.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.galvizo.ResourceIds;

/**
 * A horizontal bar of menu items (tabs, option buttons, bottom buttons). Items come from a CMenu
 * (inflatedByMenu) or from a CMenuAdapter (setAdapter). A tap selects the item (when items are
 * selectable) and tells the OnMenuItemSelectedListener, and always tells the
 * OnMenuItemClickListener. With more items than the display limit, the last place holds a "more"
 * item whose panel lists the rest.
 * Item styles: 1 text tab with a line under the selected item (in the menu item drawable
 * colour), 2 option buttons (icon or text, no line), 3 icon above text (no line).
 */
public class CMenuBarView extends LinearLayout {

	public interface OnMenuItemSelectedListener {
		void onMenuItemSelected(CMenuBarView menuBar, View itemView, CMenuItem item);
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(CMenuBarView menuBar, View itemView, CMenuItem item);
	}

	/** Supplies the items of the bar: getItemCount items, each set up by initMenuItem. */
	public static abstract class CMenuAdapter {
		/**
		 * Set only by setAdapter: it points at the bar this adapter is attached to and is cleared
		 * when that bar switches to another adapter, so an old adapter's notifyDataSetChanged no
		 * longer rebuilds it.
		 */
		private CMenuBarView bar;

		public abstract int getItemCount();

		public abstract void initMenuItem(CMenuBarView menuBar, int position, CMenuItem item);

		/** Rebuilds the bar's items from the adapter. */
		public void notifyDataSetChanged() {
			if (bar != null) {
				bar.rebuildFromAdapter();
			}
		}
	}

	/**
	 * itemView is the child view built for this item by the latest rebuild, null until then;
	 * setIcon and setCustomView only store the value, so their change shows after the next
	 * rebuild.
	 */
	public static class CMenuItemImpl implements CMenuItem {
		final Context context;
		final int groupId;
		int itemId;
		CharSequence title;
		Drawable icon;
		View customView;
		Object tag;
		boolean selected;
		View itemView;

		public CMenuItemImpl(Context context, int groupId, int itemId, CharSequence title, Drawable icon,
				boolean selected) {
			this.context = context;
			this.groupId = groupId;
			this.itemId = itemId;
			this.title = title;
			this.icon = icon;
			this.selected = selected;
		}

		@Override
		public int getItemId() {
			return itemId;
		}

		@Override
		public CMenuItem setItemId(int id) {
			itemId = id;
			return this;
		}

		@Override
		public CharSequence getTitle() {
			return title;
		}

		@Override
		public CMenuItem setTitle(CharSequence title) {
			this.title = title;
			// Only when the item's view is a TextView (a text item, or a custom view that is one)
			// is the text replaced in place; an icon-only ImageView keeps showing its icon.
			if (itemView instanceof TextView) {
				((TextView) itemView).setText(title);
			}
			return this;
		}

		@Override
		public Drawable getIcon() {
			return icon;
		}

		@Override
		public CMenuItem setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		@Override
		public View getCustomView() {
			return customView;
		}

		@Override
		public CMenuItem setCustomView(View view) {
			customView = view;
			return this;
		}

		@Override
		public Object getTag() {
			return tag;
		}

		@Override
		public CMenuItem setTag(Object tag) {
			this.tag = tag;
			return this;
		}

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public CMenuItem setSelected(boolean selected) {
			this.selected = selected;
			// Changes only the view's selected state; the bar's selectedIndex and underline change
			// only through selectedMenuItem.
			if (itemView != null) {
				itemView.setSelected(selected);
			}
			return this;
		}
	}

	private final List<CMenuItemImpl> items = new ArrayList<CMenuItemImpl>();
	/**
	 * Items past the shown ones, in order; a popup entry's id is its index here, which is how a
	 * popup tap finds its item again.
	 */
	private final List<CMenuItemImpl> overflow = new ArrayList<CMenuItemImpl>();
	private CMenuItemImpl moreItem;
	private CMenuAdapter adapter;
	private OnMenuItemSelectedListener selectedListener;
	private OnMenuItemClickListener clickListener;
	/**
	 * Index into items, -1 for none; when items are added, the first one marked selected becomes
	 * it.
	 */
	private int selectedIndex = -1;
	private int itemStyle = 1;
	private boolean selectable = true;
	private ColorStateList itemTextColor;
	private float itemTextSize;
	private int itemGravity = Gravity.CENTER;
	private int itemTopMargin;
	private int drawableColor;
	/**
	 * 0 or less means no limit; rebuildViews gives the last shown place to the more item when the
	 * items exceed it.
	 */
	private int displayCountLimits;
	private CharSequence moreTitle = "更多";
	private Drawable moreIcon;
	private final Paint linePaint = new Paint();

	public CMenuBarView(Context context) {
		this(context, null);
	}

	public CMenuBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CMenuBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics());
		// The overridable default is set first so that the displayCountLimits attribute, when
		// present, overrides it; a defStyle of 0 falls back to getDefStyle for both attribute
		// reads below.
		displayCountLimits = getDefaultDisplayCountLimits();
		int style = defStyle != 0 ? defStyle : getDefStyle();
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CMenuBarView, style, 0);
		displayCountLimits = a.getInt(ResourceIds.Styleable.CMenuBarView_displayCountLimits, displayCountLimits);
		if (a.hasValue(ResourceIds.Styleable.CMenuBarView_moreTitle)) {
			moreTitle = a.getText(ResourceIds.Styleable.CMenuBarView_moreTitle);
		}
		moreIcon = a.getDrawable(ResourceIds.Styleable.CMenuBarView_moreIcon);
		a.recycle();
		a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CButtonBarView, style, 0);
		itemTextSize = a.getDimension(ResourceIds.Styleable.CButtonBarView_itemTextSize, itemTextSize);
		if (a.hasValue(ResourceIds.Styleable.CButtonBarView_itemTextColor)) {
			itemTextColor = a.getColorStateList(ResourceIds.Styleable.CButtonBarView_itemTextColor);
		}
		itemGravity = a.getInt(ResourceIds.Styleable.CButtonBarView_itemGravity, itemGravity);
		itemTopMargin = a.getDimensionPixelSize(ResourceIds.Styleable.CButtonBarView_itemTopMargin, 0);
		itemStyle = a.getInt(ResourceIds.Styleable.CButtonBarView_itemStyle, itemStyle);
		if (a.hasValue(ResourceIds.Styleable.CButtonBarView_menubarBackground)) {
			setBackgroundDrawable(a.getDrawable(ResourceIds.Styleable.CButtonBarView_menubarBackground));
		}
		a.recycle();
	}

	/** The theme attribute holding this bar's default style; 0 for none. */
	protected int getDefStyle() {
		return 0;
	}

	/** Most items shown before the rest go under "more"; 0 or less shows all. */
	public int getDefaultDisplayCountLimits() {
		return 0;
	}

	public CMenu newMenu() {
		return new CMenu(getContext());
	}

	public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
		selectedListener = listener;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		clickListener = listener;
	}

	public void setMenuItemStyle(int style) {
		itemStyle = style;
		rebuildViews();
	}

	public void setMenuItemSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setItemTextColor(ColorStateList colors) {
		itemTextColor = colors;
		rebuildViews();
	}

	public void setItemTextColorResource(int resId) {
		setItemTextColor(getResources().getColorStateList(resId));
	}

	/** Colour of the line under the selected item. */
	public void setMenuItemDrawableColor(int color) {
		drawableColor = color;
		invalidate();
	}

	public void setItemGravity(int gravity) {
		itemGravity = gravity;
		rebuildViews();
	}

	public void setItemTopMargin(int margin) {
		itemTopMargin = margin;
		rebuildViews();
	}

	public void setAdapter(CMenuAdapter adapter) {
		if (this.adapter != null) {
			// Detach the previous adapter first, so its later notifyDataSetChanged calls no longer
			// reach this bar.
			this.adapter.bar = null;
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.bar = this;
		}
		rebuildFromAdapter();
	}

	public CMenuAdapter getAdapter() {
		return adapter;
	}

	void rebuildFromAdapter() {
		items.clear();
		selectedIndex = -1;
		if (adapter != null) {
			int count = adapter.getItemCount();
			for (int i = 0; i < count; i++) {
				// Adapter items get their position as id, so selectMenuItemWithId(i) finds item i
				// unless initMenuItem changes the id.
				CMenuItemImpl item = new CMenuItemImpl(getContext(), 0, i, null, null, false);
				adapter.initMenuItem(this, i, item);
				items.add(item);
				// Only the first item marked selected becomes the selection; a later one keeps its
				// selected flag but is not selectedIndex.
				if (item.selected && selectedIndex < 0) {
					selectedIndex = i;
				}
			}
		}
		rebuildViews();
	}

	public void addMenuItem(CMenuItem item) {
		CMenuItemImpl impl = toImpl(item);
		items.add(impl);
		if (impl.selected && selectedIndex < 0) {
			selectedIndex = items.size() - 1;
		}
		rebuildViews();
	}

	private CMenuItemImpl toImpl(CMenuItem item) {
		if (item instanceof CMenuItemImpl) {
			return (CMenuItemImpl) item;
		}
		// Any other CMenuItem is copied into a new impl, so later changes to the caller's object
		// do not reach the bar; impl instances are used as they are and stay shared with the CMenu
		// they came from.
		CMenuItemImpl impl = new CMenuItemImpl(getContext(), 0, item.getItemId(), item.getTitle(), item.getIcon(),
				item.isSelected());
		impl.customView = item.getCustomView();
		impl.tag = item.getTag();
		return impl;
	}

	public void removeAllMenuItems() {
		items.clear();
		selectedIndex = -1;
		rebuildViews();
	}

	public void inflatedByMenu(CMenu menu) {
		inflatedByMenu(menu, true);
	}

	/** Replaces the items with menu's; notify tells the listener about the selected item. */
	public void inflatedByMenu(CMenu menu, boolean notify) {
		items.clear();
		selectedIndex = -1;
		for (int i = 0; i < menu.size(); i++) {
			CMenuItemImpl impl = toImpl(menu.getItem(i));
			items.add(impl);
			if (impl.selected && selectedIndex < 0) {
				selectedIndex = i;
			}
		}
		rebuildViews();
		// The listener is told only when some item came in selected; an empty menu or one with no
		// selected item gives no call.
		if (notify && selectedIndex >= 0) {
			notifySelected(items.get(selectedIndex));
		}
	}

	public int getMenuItemCount() {
		return items.size();
	}

	public CMenuItem getMenuItem(int index) {
		return items.get(index);
	}

	/** Index of the selected item, -1 for none. */
	public int getCurrentSelected() {
		return selectedIndex;
	}

	public CMenuItem getCurrentSelectedItem() {
		return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
	}

	public void selectedMenuItem(int index) {
		selectedMenuItem(index, true);
	}

	/** Selects the item at index (-1 clears the selection); notify tells the listener. */
	public void selectedMenuItem(int index, boolean notify) {
		// -1 is allowed and clears every item; any other index out of range is ignored with no
		// change and no call.
		if (index < -1 || index >= items.size()) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setSelected(i == index);
		}
		selectedIndex = index;
		invalidate();
		// Selecting the already selected item still calls the listener, so a repeated tap reaches
		// it again.
		if (notify && index >= 0) {
			notifySelected(items.get(index));
		}
	}

	public void selectMenuItemWithId(int id) {
		selectMenuItemWithId(id, true);
	}

	public void selectMenuItemWithId(int id, boolean notify) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).itemId == id) {
				selectedMenuItem(i, notify);
				return;
			}
		}
	}

	private void notifySelected(CMenuItemImpl item) {
		if (selectedListener != null) {
			selectedListener.onMenuItemSelected(this, item.itemView, item);
		}
	}

	private void onItemClicked(CMenuItemImpl item) {
		// The more item is not in items, so it is never selected and neither listener hears of it;
		// a tap on it only opens the panel.
		if (item == moreItem) {
			onCreateSubMenuPanel(item);
			return;
		}
		if (selectable) {
			// indexOf also finds an overflow item, since overflow holds the same objects as items;
			// choosing one from the panel selects it by its index in items.
			selectedMenuItem(items.indexOf(item), true);
		}
		if (clickListener != null) {
			clickListener.onMenuItemClick(this, item.itemView, item);
		}
	}

	/** Opens the panel of the items that did not fit (those after the display limit). */
	protected void onCreateSubMenuPanel(CMenuItem menuItem) {
		// The panel is anchored to the more item's view, so without that view, or with nothing in
		// overflow, no panel opens.
		if (overflow.isEmpty() || ((CMenuItemImpl) menuItem).itemView == null) {
			return;
		}
		PopupMenu popup = new PopupMenu(getContext(), ((CMenuItemImpl) menuItem).itemView);
		for (int i = 0; i < overflow.size(); i++) {
			CharSequence title = overflow.get(i).title;
			// An item without a title is listed by its id as text.
			popup.getMenu().add(0, i, i, title != null ? title : String.valueOf(overflow.get(i).itemId));
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem mi) {
				onItemClicked(overflow.get(mi.getItemId()));
				return true;
			}
		});
		popup.show();
	}

	protected LinearLayout.LayoutParams createLayoutParam(CMenuItemImpl item) {
		// Width 0 with weight 1 gives every item view an equal share of the bar's width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		lp.topMargin = itemTopMargin;
		return lp;
	}

	private void rebuildViews() {
		removeAllViews();
		overflow.clear();
		moreItem = null;
		int limit = displayCountLimits;
		int shown = items.size();
		// Example: limit 5 with 8 items shows items 0 to 3 plus the more item, and overflow holds
		// items 4 to 7; with 5 items or fewer, or a limit of 0 or less, every item is shown and
		// there is no more item.
		if (limit > 0 && items.size() > limit) {
			shown = limit - 1;
			overflow.addAll(items.subList(shown, items.size()));
			// The more item gets id -1 and the title and icon read from the moreTitle and moreIcon
			// attributes.
			moreItem = new CMenuItemImpl(getContext(), 0, -1, moreTitle, moreIcon, false);
		}
		for (int i = 0; i < shown; i++) {
			addItemView(items.get(i));
		}
		if (moreItem != null) {
			addItemView(moreItem);
		}
	}

	private void addItemView(final CMenuItemImpl item) {
		View view = item.customView;
		// A view can have only one parent, so a custom view still attached elsewhere, such as in
		// this bar before removeAllViews or in another bar, is taken out before addView, which
		// would otherwise throw.
		if (view == null) {
			view = createItemView(item);
		} else if (view.getParent() != null) {
			((android.view.ViewGroup) view.getParent()).removeView(view);
		}
		item.itemView = view;
		view.setSelected(item.selected);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClicked(item);
			}
		});
		addView(view, createLayoutParam(item));
	}

	private View createItemView(CMenuItemImpl item) {
		// An item with an icon and no title becomes an ImageView; everything else is a TextView,
		// with the icon above the text in style 3 and to its left otherwise.
		if (item.title == null && item.icon != null) {
			ImageView iv = new ImageView(getContext());
			iv.setImageDrawable(item.icon);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			iv.setPadding(pad, 0, pad, 0);
			return iv;
		}
		TextView tv = new TextView(getContext());
		tv.setText(item.title);
		tv.setGravity(itemGravity);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		if (itemTextColor != null) {
			tv.setTextColor(itemTextColor);
		}
		if (item.icon != null) {
			if (itemStyle == 3) {
				tv.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			}
		}
		return tv;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		CMenuItem selected = getCurrentSelectedItem();
		// Drawn after the children so the underline lies over them; it is 2dp high but at least 2
		// pixels, in the colour from setMenuItemDrawableColor.
		if (itemStyle == 1 && selected != null) {
			View v = ((CMenuItemImpl) selected).itemView;
			// The parent check skips a selected item whose view is not in this bar, such as one
			// that went into the overflow panel, so it gets no underline.
			if (v != null && v.getParent() == this) {
				int h = Math.max(2, (int) (2 * getResources().getDisplayMetrics().density));
				linePaint.setColor(drawableColor);
				canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), linePaint);
			}
		}
	}
}
