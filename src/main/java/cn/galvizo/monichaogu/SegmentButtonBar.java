/*
 * Turns a menu bar into a segmented control. setAdapter wraps the caller's adapter in
 * SegmentAdapter, which lets the wrapped adapter set up each item and then replaces the item's
 * view with a SegmentTabView. Each tab draws its own background, reading the bar's selectedColor
 * and the shared tabRadius at draw time. Selected first and last tabs get rounded outer corners,
 * selected middle tabs a plain rectangle, and unselected tabs only divider lines.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;

public class SegmentButtonBar extends CMenuBarView {
    
    private SegmentAdapter adapter = null;
    
    private int selectedColor;
    /**
     * Static, so every bar shares the value last set by any constructor: 6 dp, which is 12 px at
     * density 2.
     */
    private static float tabRadius;

    private Path path = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SegmentButtonBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle(context);
    }
    public SegmentButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }
    public SegmentButtonBar(Context context) {
        super(context);
        initStyle(context);
    }
    
    private void initStyle(Context context) {
    	selectedColor = ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgBackground);
    	tabRadius = getResources().getDisplayMetrics().density * 6;
    	
    	setBackgroundResource(R.drawable.stroke_corners_radius_border_white);
    }
    
    /**
     * Tabs read selectedColor in their own onDraw, so each child must be invalidated as well as
     * the bar.
     */
    public final void setSelectedColor(int color) {
    	selectedColor = color;
    	invalidate();
    	
    	for (int i = 0, count = getChildCount(); i < count; i ++) {
    		View child = getChildAt(i);
    		child.invalidate();
    	}
    }
    
    @Override
	public void setAdapter(CMenuAdapter adapter) {
    	// A new SegmentAdapter is installed when none exists or the current adapter is not a
    	// segment adapter.
    	if (getAdapter() == null) {
        	this.adapter = new SegmentAdapter(adapter, getContext());
            super.setAdapter(this.adapter);
        } else if (!(getAdapter() instanceof SegmentAdapter)) {
        	this.adapter = new SegmentAdapter(adapter, getContext());
            super.setAdapter(this.adapter);
        } else {
            /* 如果列表已经建立, 则采取更新内容的策略. */
        	this.adapter.setWrappedAdapter(adapter);
            this.adapter.notifyDataSetChanged();
        }
	}
    

    private final class SegmentAdapter extends CMenuAdapter {
    	
    	private CMenuAdapter wrappedAdapter = null;
    	
    	private Context context;
    	/**
    	 * Count cached by the last getItemCount call. initMenuItem passes it to each tab for its
    	 * position checks, so getItemCount must run before items are initialized.
    	 */
    	private int itemCount = 0;

		
		SegmentAdapter(CMenuAdapter adapter, Context context) {
			this.wrappedAdapter = adapter;
			this.context = context;
		}
		
		final void setWrappedAdapter(CMenuAdapter adapter) {
			this.wrappedAdapter = adapter;
		}

		@Override
		public int getItemCount() {
			if (wrappedAdapter == null)
				return 0;
			
			itemCount = wrappedAdapter.getItemCount();
			return itemCount;
		}

		@Override
		public void initMenuItem(CMenuBarView menuBarView, int index, CMenuItem menuItem) {
			
			if (wrappedAdapter == null)
				return;
			
			// The wrapped adapter sets up the item first, so its title is ready for the tab text.
			// A null wrapped adapter leaves the item untouched.
			wrappedAdapter.initMenuItem(menuBarView, index, menuItem);
			
			SegmentTabView tabView = new SegmentTabView(context, index, itemCount);
			
			tabView.setText(menuItem.getTitle());
			tabView.setTextColor(context.getResources().getColor(R.color.title_area_text_white));
			
			menuItem.setCustomView(tabView);            	
		}

    	
    }
    
    private final class SegmentTabView extends TextView {
    	
    	private Path path = new Path();
    	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	
    	private int position;
    	
    	private int count;

		public SegmentTabView(Context context, int position, int count) {
			super(context);
			
			this.position = position;
			this.count = count;
			
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			setGravity(Gravity.CENTER);
			
			paint.setStyle(Style.FILL);
			
		}
		
		@Override
		public final void setSelected(boolean selected) {
			// Selection also switches the text color between the red and white title colors; the
			// background follows from the isSelected branch in onDraw.
			super.setSelected(selected);
			
			if (selected)
				setTextColor(getContext().getResources().getColor(R.color.title_area_text_red));
			else
				setTextColor(getContext().getResources().getColor(R.color.title_area_text_white));
		}

		@Override
		protected final void onDraw(Canvas canvas) {
			
			paint.setColor(selectedColor);
			
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			
			// A selected tab fills a path inset by 1 px. With a single tab, position 0 is also
			// count - 1; the first branch wins, so only the left corners are rounded.
			if (isSelected()) {
				path.reset();
				paint.setStyle(Style.FILL);
				
				if (position == 0) {
					// Goes clockwise from the top right: down the right edge, along the bottom to
					// the corner, the bottom-left arc (start 90, sweep 90), up the left edge, the
					// top-left arc (start 180, sweep 90), then close. With a 12 px radius the
					// lower arc box is (1, h - 25, 25, h - 1).
					path.moveTo(width, 1);
					path.lineTo(width, height - 1);
					path.lineTo(tabRadius + 1, height - 1);
					
					RectF rectF = new RectF(1, height - tabRadius * 2 - 1, tabRadius * 2 + 1, height - 1);
					
					path.arcTo(rectF, 90, 90);
					path.lineTo(1, tabRadius + 1);
					
					rectF = new RectF(1, 1, tabRadius * 2 + 1, tabRadius * 2 + 1);
					
					path.arcTo(rectF, 180, 90);
					path.close();
				} else if (position == count - 1) {
					// Mirror of the first tab: the top-right arc from 270, down the right edge,
					// the bottom-right arc from 0, then straight along the bottom and left edge at
					// x 0.
					path.moveTo(width - tabRadius - 1, 1);
					
					RectF rectF = new RectF(width - tabRadius * 2 - 1, 1, width - 1, tabRadius * 2 + 1);
					
					path.arcTo(rectF, 270, 90);
					path.lineTo(width - 1, height - tabRadius - 1);
					
					rectF = new RectF(width - tabRadius* 2 - 1, height - tabRadius * 2 - 1, width - 1, height - 1);
					
					path.arcTo(rectF, 0, 90);
					
					path.lineTo(0, height - 1);
					path.lineTo(0, 1);
					
					path.close();
				} else {
					path.addRect(0.5f, 1, width - 0.5f, height - 1, Direction.CW);
				}
				
				canvas.drawPath(path, paint);
			} else {
				// Unselected tabs draw only 1 px dividers in selectedColor on their inner edges:
				// the right edge for the first tab, the left for the last, and both for middle
				// tabs.
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(1);
				
				if (position == 0) {
					canvas.drawLine(width - 1, 1, width - 1, height - 1, paint);
				} else if (position == count - 1) {
					canvas.drawLine(0, 1, 0, height - 1, paint);
				} else {
					canvas.drawLine(0, 1, 0, height - 1, paint);
					canvas.drawLine(width - 1, 1, width - 1, height - 1, paint);
				}
			}
			
			// Text is drawn after the background so it stays on top.
			super.onDraw(canvas);
		}
    	
    	
    }

}
