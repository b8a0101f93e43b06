package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time row under a K-line chart. The chart above (CTrlSpacePichisArea) writes its month
 * labels over this row and keeps them inside its right edge.
 */
public class CTrlPicBottomTime extends View {

	public CTrlPicBottomTime(Context context) {
		super(context);
	}

	public CTrlPicBottomTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
