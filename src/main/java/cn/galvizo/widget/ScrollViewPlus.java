package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the shop page; resetHead brings its top (the banner head) back into view once
 * the head has been filled.
 */
public class ScrollViewPlus extends ScrollView {

	public ScrollViewPlus(Context context) {
		super(context);
	}

	public ScrollViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void resetHead() {
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, 0);
			}
		});
	}
}
