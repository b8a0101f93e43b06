/*
 * Stacks adapter-built item views vertically without scrolling or recycling, with optional
 * one-pixel divider rows. setAdapter rebuilds every child, and tags each item with its index so a
 * click can report it to the listener.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;

public class NoScrollListView extends LinearLayout {

	NoScrollItemClickListener l = null;
	
	private BaseAdapter adapter;
	/**
	 * Holds a theme color, not a height. It only decides whether dividers are added, and zero
	 * means none. Field initializers run after the LinearLayout constructor, so getContext() is
	 * available here.
	 */
	private int dividerHeight = ThemeUtil.resolveColor(getContext(), ThemeResources.JyColorNames.jyBorderLine);
	
	AttributeSet attrs;
	
	public NoScrollListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
		
		this.attrs = attrs;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * adpt must be non-null. With dividers and 3 items, the children become item0, divider, item1,
	 * divider, item2, so item t sits at index t*2 and no divider follows the last item.
	 */
	public final void setAdapter(BaseAdapter adpt) {
		this.adapter = adpt;
		this.removeAllViews();
		
		for (int t = 0; t < adapter.getCount(); t++) {
			final View itemView = adapter.getView(t, null, null);
			if (dividerHeight != 0) {
				LinearLayout linear = new LinearLayout(getContext());
				linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				// The divider color is resolved again from the theme resource id, separately from
				// dividerHeight.
				linear.setBackgroundColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.JyColorNames.jyBorderLine)));
			
				this.addView(itemView, t * 2);
				// 添加分割条
				if (t != adapter.getCount() - 1)
					this.addView(linear, (t * 2) + 1);
			} else {
				this.addView(itemView, t);
			}
			
			itemView.setTag(t);
			// Click handlers are attached only when a listener is already set, so
			// setOnItemClickListener must come before setAdapter.
			if (l != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The index comes from the tag set above, not from the child position, so
						// the divider rows do not shift it.
						l.onItemClick(NoScrollListView.this, v, (Integer)v.getTag());
					}
				});
			}
		}
	}
	
	public final void setOnItemClickListener(NoScrollItemClickListener listener) {
		l = listener;
	}

	public interface NoScrollItemClickListener {
		public void onItemClick(ViewGroup parent, View v, int itemIndex);
	}
}
