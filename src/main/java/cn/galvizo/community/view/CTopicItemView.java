/*
 * A horizontal-capable LinearLayout whose background and height come from its own styled
 * attributes. It applies these in its constructor, and it gives every child inflated from XML
 * wrap-content layout params centered vertically.
 */
package cn.galvizo.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.galvizo.ResourceIds;

/**
 * 话题列表显示条目view
 */
public class CTopicItemView extends LinearLayout {
	private int state = 0;
	private Helper helper;
	private int backgroundRes;
	private int layoutHeight ;

	public CTopicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.CTopicItemView, 0, 0);
		// The default 0 means no background resource is set.
		backgroundRes = typedArray.getResourceId(ResourceIds.Styleable.CTopicItemView_background, 0);
		// If the item height attribute is absent, the height falls back to
		// WRAP_CONTENT.
		layoutHeight = typedArray.getLayoutDimension(ResourceIds.Styleable.CTopicItemView_viewHeight,LayoutParams.WRAP_CONTENT);
		// Recycle only after both attributes are read; the TypedArray must not be used after this.
		typedArray.recycle();
		
		// With a resource id of 0 this clears any background instead of setting one.
		setBackgroundResource(backgroundRes);
		// Width is always wrap-content; only the height comes from the attribute, e.g. 48dp or
		// WRAP_CONTENT when absent.
		LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, layoutHeight);
		setLayoutParams(lp);
		
		if(helper==null){
			helper= new Helper();
		}

	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// The attrs are not read, so any layout_width, layout_height or layout_gravity a child
		// declares in XML is replaced by wrap-content and vertical centering.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		return layoutParams;
	}
	
	public final class Helper{
		private  int  value=0;
	}
}
