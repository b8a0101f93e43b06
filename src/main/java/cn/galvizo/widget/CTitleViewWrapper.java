package cn.galvizo.widget;

import android.content.Context;
import android.view.View;

/**
 * The title part of a CTitleActionBarView: a view with a title, a subtitle, left/right arrows
 * (to step to the previous/next item) and an expand handle. setup builds the view; the style
 * chooses which parts show (1 title only, 2 title and subtitle, 3 title, subtitle and arrows,
 * 4 title and arrows).
 */
public interface CTitleViewWrapper {

	void setup(Context context);

	void setTitle(CharSequence title);

	CharSequence getTitle();

	void setSubTitle(CharSequence subTitle);

	CharSequence getSubTitle();

	View getView();

	View getTitleView();

	View getSubTitleView();

	View getLeftArrowView();

	View getRightArrowView();

	View getExpandHandlerView();

	boolean isExpand();

	void setExpand(boolean expand);

	void setStyle(int style);

	int getStyle();
}
