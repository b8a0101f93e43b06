package cn.galvizo.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One item of a CMenu / CMenuBarView: an id, a title, an icon or a custom view, a tag and a
 * selected flag. The setters return the item so that they can be chained.
 */
public interface CMenuItem {

	int getItemId();

	CMenuItem setItemId(int id);

	CharSequence getTitle();

	CMenuItem setTitle(CharSequence title);

	Drawable getIcon();

	CMenuItem setIcon(Drawable icon);

	View getCustomView();

	CMenuItem setCustomView(View view);

	Object getTag();

	CMenuItem setTag(Object tag);

	boolean isSelected();

	CMenuItem setSelected(boolean selected);
}
