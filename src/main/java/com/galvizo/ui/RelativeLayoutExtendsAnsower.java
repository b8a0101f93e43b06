package com.galvizo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Answer part of an expert Q&A row, shown once the question has an answer.
 */
public class RelativeLayoutExtendsAnsower extends RelativeLayout {

	public RelativeLayoutExtendsAnsower(Context context) {
		super(context);
	}

	public RelativeLayoutExtendsAnsower(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
