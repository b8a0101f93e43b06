package com.galvizo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Row container of the expert Q&A list (question part and divider).
 */
public class RelativeLayoutExtends extends RelativeLayout {

	public RelativeLayoutExtends(Context context) {
		super(context);
	}

	public RelativeLayoutExtends(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
