/*
 * Menu bar whose items are plain text. Each addTextMenu overload resolves a string resource or
 * takes the text directly, defaults the id to 0, wraps it in a CMenuItemImpl and adds it,
 * returning the bar so calls can be chained.
 */
package cn.galvizo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class CTextMenuBar extends CMenuBarView {
	public CTextMenuBar(Context context) {
		super(context);
	}

	public CTextMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CTextMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CTextMenuBar addTextMenu(int menuTextId) {
		return addTextMenu(getResources().getText(menuTextId));
	}

	public CTextMenuBar addTextMenu(CharSequence menuText) {
		return addTextMenu(0, menuText);
	}

	public CTextMenuBar addTextMenu(int id, int menuTextId) {
		return addTextMenu(id, getResources().getText(menuTextId));
	}

	public CTextMenuBar addTextMenu(int id, CharSequence menuText) {
		addTextMenuInternal(id, menuText);
		return this;
	}

	private void addTextMenuInternal(int id, CharSequence menuText) {
		// Each item gets a new CMenuItemImpl built with the bar's context and the given id and
		// text; the 0, null and false arguments are the same for every text item.
		CMenuItem item = new CMenuItemImpl(getContext(), 0, id, menuText, null, false);
		addMenuItem(item);
	}

	@Override
	public int getDefaultDisplayCountLimits() {
		return 4;
	}

	@Override
	protected void onCreateSubMenuPanel(CMenuItem menuItem) {
		super.onCreateSubMenuPanel(menuItem);
	}
}
