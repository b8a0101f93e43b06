/*
 * Draws a row, or a column, of page markers for an AutoScrollViewPager, with one marker for each
 * real page and the current page drawn on top in a separate paint. The constructor turns the
 * styling attributes into two paints, a radius, an orientation and a shape. setViewPager registers
 * this view as the pager's page-change listener. The callbacks then update currentPage and call
 * invalidate so that onDraw repaints. Vertical orientation swaps the main axis with the cross axis
 * in both onMeasure and onDraw. currentPage survives instance-state saving through SavedState.
 */
package cn.galvizo.std.view.AutoViewPager.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.galvizo.ResourceIds;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.AutoViewPager.AutoScrollViewPager;

/**
 * Draws one circle or bar for each page. The current page is drawn with the
 * selected paint, the others with the page paint.
 */
public class CirclePageIndicator extends View implements IndicatorPageListener {

    /**
     * Holds the last state passed to onPageScrollStateChanged. onPageSelected moves the marker
     * only while this is idle, so during a drag the marker follows onPageScrolled instead.
     */
    private int scrollState;
    
    /**
     * Holds the position last reported by the pager. onDraw reduces it modulo the real count, so
     * positions past the count wrap: with 4 pages, position 6 draws in slot 2.
     */
    private int currentPage;
    private final Paint pagePaint; 
    private final Paint selectedPaint;  
    private int orientation;
    private boolean centered;
    private float radius;
    /**
     * onDraw checks only for 1; any other value draws circles.
     */
    private int shapeType; // 1 rectangle, 0 circle
    private AutoScrollViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//点的画笔
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//选中点的画笔

        //  Retrieve styles attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CircleRectPageIndicator);
        // Defaults are centered true and orientation 0. onDraw and onMeasure treat 0 as horizontal
        // and any other value as vertical.
        centered = typedArray.getBoolean(ResourceIds.Styleable.CircleRectPageIndicator_page_centered, true);//居中
        orientation = typedArray.getInt(ResourceIds.Styleable.CircleRectPageIndicator_android_orientation, 0);//水平
        int selectedColor = typedArray.getColor(ResourceIds.Styleable.CircleRectPageIndicator_page_activeColor, 0xFFFFFFFF);//选中点颜色（默认白色）
        int pageColor = typedArray.getColor(ResourceIds.Styleable.CircleRectPageIndicator_page_inactiveColor, 0xFFDDDDDD);//点颜色（默认浅灰色）
        // A pageStyle of 1 gives FILL and any other value gives STROKE. A selectedStyle of 0 gives
        // STROKE and any other value gives FILL. Both default to 1, so both markers start filled.
        int pageStyle = typedArray.getInt(ResourceIds.Styleable.CircleRectPageIndicator_page_inactiveType, 1);
        int selectedStyle = typedArray.getInt(ResourceIds.Styleable.CircleRectPageIndicator_page_activeType, 1);
        shapeType = typedArray.getInt(ResourceIds.Styleable.CircleRectPageIndicator_page_drawStyle, 0);
        radius = typedArray.getDimension(ResourceIds.Styleable.CircleRectPageIndicator_page_radius, getResources().getDimension(R.dimen.d3));//点半径
        Drawable background = typedArray.getDrawable(ResourceIds.Styleable.CircleRectPageIndicator_android_background);//背景
        
        // The background is replaced only when the attribute was supplied, which keeps any
        // background set another way.
        if(background != null){
        	setBackgroundDrawable(background);
        }
        
        switch (pageStyle) {
			case 1:
				pagePaint.setStyle(Paint.Style.FILL);
				break;
			default:
				pagePaint.setStyle(Paint.Style.STROKE);
				break;
		}
        pagePaint.setColor(pageColor);
        
        switch (selectedStyle) {
			case 0:
				selectedPaint.setStyle(Paint.Style.STROKE);
				break;
			default:
				selectedPaint.setStyle(Paint.Style.FILL);
				break;
		}
        selectedPaint.setColor(selectedColor);
        
        // Every attribute has been copied into fields by this point, so the array can go back to
        // the system and must not be read afterwards.
        if(typedArray!=null){
        	typedArray.recycle();
        }
        
    }
    // 控制画图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing can be drawn until setViewPager has supplied a pager and that pager reports at
        // least one real page.
        if (viewPager == null) {
            return;
        }
        final int count = viewPager.getRealCount();

        if (count == 0) {
            return;
        }

        int width;
        int paddingLeft;
        int paddingRight;
        int paddingTop;
        // onDraw lays markers along a main axis called width. When vertical, the height and the
        // top and bottom paddings become that axis, and the left padding sets the cross-axis
        // offset.
        if(orientation == 0){
	        width = getWidth();
	        paddingLeft = getPaddingLeft();
	        paddingRight = getPaddingRight();
	        paddingTop = getPaddingTop();
        }else{
	        // 竖直方向时交换宽高与内边距
	        width = getHeight();
	        paddingLeft = getPaddingTop();
	        paddingRight = getPaddingBottom();
	        paddingTop = getPaddingLeft();
        }
        
        // Marker centres are three radii apart. With radius 3 the centres sit 9 apart, which
        // leaves a 3-pixel gap between markers 6 wide.
        final float circleRadius = radius * 3;//点间距
        // cX is the cross-axis centre and cY is the main-axis position of the first marker,
        // whatever the orientation.
        float cX = paddingTop + radius;
        float cY = paddingLeft + radius;
        if(centered){
        	// Shifts the start by half the free length minus half of count times spacing. For
        	// width 100, no padding, radius 3 and 4 pages: cY = 3 + 50 - 18 = 35, giving centres
        	// 35, 44, 53 and 62.
        	cY +=  ((width - paddingLeft - paddingRight) / 2.0f)  - ( count  * circleRadius / 2.0f );//开始的点
        }
        
        // Every page first gets an inactive marker. The selected marker is drawn afterwards so
        // that it covers the one in its slot.
        for(int i = 0; i < count; i++){//画点
        	float dx = cY + (i * circleRadius);
        	float dy = cX;
        	if(orientation != 0){
        		dx = cX;
        		dy = cY + (i * circleRadius);
        	}
        	
        	// A bar is 2 radii long and 2/3 of a radius thick, centred on the point. With radius 3
        	// that is 6 by 2.
        	if(shapeType == 1){
        		canvas.drawRect(dx - radius, dy - radius/3, dx + radius,dy + radius/3, pagePaint);
        	}else{
        		canvas.drawCircle(dx, dy, radius, pagePaint);
        	}
        }
        //画选定点
        float pageOffset = (this.currentPage % count) * circleRadius;
        float cx = cY + pageOffset;
        float cy = cX;
        
        if(orientation != 0){
        	cx = cX;
        	cy = cY + pageOffset;
        }
        
        if(shapeType == 1){
    		canvas.drawRect(cx - radius, cy - radius/3, cx + radius,cy + radius/3, selectedPaint);
    	}else{
    		canvas.drawCircle(cx, cy, radius, selectedPaint);
    	}
    }
    /**
     * 和viewpager关联起来
     * @param viewPager
     */
    public final void setViewPager(AutoScrollViewPager viewPager) {
        // Passing the same pager again does nothing, so the listener is not registered twice.
        if(this.viewPager == viewPager){
            return;
        }
        // The previous pager is detached first. This happens before the adapter check, so a pager
        // without an adapter still leaves the old one detached when the exception is thrown.
        if(this.viewPager != null){
            this.viewPager.setOnPageChangeListener(null);
        }
        if(viewPager.getAdapter() == null){
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager = viewPager;
        // setOnPageChangeListener replaces the pager's single listener. The callbacks below pass
        // each event on to pageListener when it is set.
        this.viewPager.setOnPageChangeListener(this);
        invalidate();
    }
    
    
    //监听viewpager
    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if(pageListener != null){
        	pageListener.onPageScrollStateChanged(state);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
        // The marker snaps to the reported position on every scroll frame and ignores
        // positionOffset, so it moves without interpolation.
        this.currentPage = position;
        invalidate();
        if(pageListener != null){
	        pageListener.onPageScrolled(position, positionOffset,positionOffsetPixels);
        }
    }
    
    @Override
    public void onPageSelected(int position) {
        // During a drag or settle the marker is left to onPageScrolled, so only a change made
        // while idle, such as a programmatic jump, moves it here.
        if(scrollState == ViewPager.SCROLL_STATE_IDLE){
            this.currentPage = position;
            invalidate();
        }
        if(pageListener != null){
        	pageListener.onPageSelected(position);
        }
    }
    
    //测量视图
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// In vertical mode the count-based length is computed for the height and the marker
    	// thickness for the width.
    	if(orientation == 0){
    		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    	}else{
    		setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
    	}
    	
    }

    private int measureWidth(int measureSpec) 
    {
        int result = 0;

        //Determine the width
        //MeasureSpec 内部类 
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the given size. Otherwise, without a pager, the spec size is returned as
        // it is.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
        	result = specSize;
            if (viewPager != null) {
                //Calculate the width according the views count
                final int count = viewPager.getRealCount();
                // The length is paddings + count × diameter + (count − 1) × radius + 1. For radius
                // 3, 4 pages and no padding: 24 + 9 + 1 = 34. The left and right paddings are used
                // even when vertical.
                result = (int)(getPaddingLeft() + getPaddingRight()
                        + (count * 2 * radius) + (count - 1) * radius + 1);
                //Respect AT_MOST value if that was what is called for by measureSpec
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
            }            
        }
        return result;
    }

    @SuppressWarnings("deprecation")
	private int measureHeight(int measureSpec) {
        int result = 0;
        
        //Determine the height
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // The cross-axis size is one diameter plus the top and bottom paddings plus 1, so
            // radius 3 with no padding gives 7.
            result = (int)(2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below. Restoring currentPage
        // then requests a layout.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        requestLayout();
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }
    
    /**
     * Carries currentPage after the View's own state. The Parcel constructor reads fields in the
     * same order that writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        int currentPage;
    
        public SavedState(Parcelable superState) {
            super(superState);
        }
    
        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }
    
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        /**
         * The platform needs this creator to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
           @Override
           public SavedState createFromParcel(Parcel in) {
               return new SavedState(in);
           }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
