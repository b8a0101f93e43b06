/*
 * Builds a horizontal row of equal-width text tabs from a list of question items, colouring the
 * selected one red and the rest grey. setItems rebuilds all tabs, stores the selected index and
 * highlights it. A tap only forwards the tapped index to the listener and changes neither the
 * stored index nor the colours, so the listener has to call setSelectedIndex and updateTabState
 * itself.
 */
package com.galvizo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvizo.data.user.QuestionItem;

import java.util.List;

/**
 * Tab strip of the expert Q&A page: one tab per item; a tap reports the tab's index.
 */
public class YMMyQuestionsPutout extends LinearLayout {

	public interface OnTabSelectListener {
		void onTabSelected(int index);
	}

	public boolean firstTabSelected = true;
	public boolean secondTabSelected = false;
	private int selectedIndex = 0;
	private OnTabSelectListener listener;

	public YMMyQuestionsPutout(Context context) {
		this(context, null);
	}

	public YMMyQuestionsPutout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public final void setItems(List<QuestionItem> items, int selected) {
		removeAllViews();
		// A null list leaves the strip empty, since removeAllViews has already run.
		for (int i = 0; items != null && i < items.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(items.get(i).getTitle());
			tab.setGravity(Gravity.CENTER);
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, pad, pad, pad);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onTabSelected(index);
				}
			});
			// A width of 0 with weight 1 splits the row evenly, so three tabs each get a third
			// whatever the length of their titles.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setSelectedIndex(selected);
		updateTabState(selected);
	}

	public final void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/** Highlights the tab at index. */
	public final void updateTabState(int index) {
		// An index outside the tab range, such as -1, leaves every tab grey. The cast relies on
		// every child being a TextView, as setItems adds them.
		for (int i = 0; i < getChildCount(); i++)
			((TextView) getChildAt(i)).setTextColor(i == index ? 0xFFE53935 : Color.GRAY); // grey reads on the light and the black theme's strip
	}
}
