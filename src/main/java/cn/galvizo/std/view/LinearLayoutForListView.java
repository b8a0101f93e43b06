/*
 * Lays out a fixed number of adapter-built item views in a LinearLayout without recycling, like a
 * short list. renderItems clears the children and asks the adapter for a new view per index,
 * wiring each one to the item listener. It can add a divider after visible items and a "more"
 * button once the index reaches moreThreshold. Divider and more-event settings are read only while
 * rendering, so they must be set before setAdapter or before a later renderItems call. With
 * stretch enabled, onMeasure gives every child an equal share of the measured height.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.widget.CInfoGroup;

/**
 * LinearLayout实现ListView效果
 *
 */
public class LinearLayoutForListView extends LinearLayout {

    private BaseAdapter adapter;
    /**
     * Read when a click happens, so it can be set before or after rendering.
     */
    private LinearLayoutItemClickListener l = null;

    /**More按钮颜色*/
    private int moreTextColor = 0xff103658;
    /**Item数>moreThreshold时显示按钮*/
    private int moreThreshold = 10;
    /**More按钮文字*/
    private String moreText = "更多";
    private String errorText = "网络异常";
    /**下划线*/
    private Drawable divider = null;
    /**是否拉伸*/
    private boolean stretch = false;

    /**
     * Holds the count last passed to renderItems or read in setAdapter.
     */
    private int itemCount;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    // 动态添加项视图
    public final void renderItems(int count) {
        if (adapter == null)
            return;

        this.removeAllViews();
        this.removeAllViewsInLayout();

        itemCount = count;

        if (itemCount == 0) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            // A null convertView and null parent make the adapter build a fresh view for every
            // item.
            View v = adapter.getView(i, null, null);
            v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l != null)
                        l.onItemClick(v, index);
                }
            });
            // Item views get ids equal to their index, from 0 to count-1.
            v.setId(i);

            this.addView(v);

            if (v.getVisibility() != View.GONE) {
                // With a more event set, dividers follow items 0 through moreThreshold. Without
                // one, they follow every visible item. No divider is added when divider is null.
                if (i < itemCount
                        && i < (moreClickEvent != null ? (moreThreshold + 1) : itemCount)
                        && this.divider != null) {
                    View dv = new View(getContext());
                    dv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                    dv.setBackgroundDrawable(divider);
                    this.addView(dv);
                }
            }
            // With moreThreshold 10 and count 15, items 0 to 10 are added, followed by the more
            // button, and then the loop stops. A count of 10 or less shows no button.
            if (moreClickEvent != null && i >= moreThreshold) {
                TextView tv_more_or_error = new TextView(getContext());
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tv_more_or_error.setLayoutParams(lp);
                tv_more_or_error.setTextSize(16);
                tv_more_or_error.setTextColor(0xffffffff);
                tv_more_or_error.setLayoutParams(lp);
                tv_more_or_error.setPadding(0, 10, 0, 10);
                tv_more_or_error.setGravity(Gravity.CENTER);
                tv_more_or_error.setText(moreText);
                if (moreClickEvent != null) {
                    tv_more_or_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreClickEvent.onClick();
                        }
                    });
                }
                this.addView(tv_more_or_error);

                // The break skips all items after the threshold index.
                break;
            }
        }
    }

    /**
     * 启用拉伸
     * @category 指定使能
     */
    public final void enableStretch() {
        // requestLayout makes onMeasure run again so the equal-height sizing takes effect.
        stretch = true;
        this.requestLayout();
    }

    /**
     * 设置下划线
     * @category 指定设置
     * @param divider 下划线样式
     */
    public final void setDivider(Drawable divider) {
        // Used only by the next renderItems call. Views already shown keep their dividers.
        this.divider = divider;
    }
    
    /**
     * 设置错误文字
     * @category 指定设置
     * @param text 错误文字
     */
    public final void setErrorText(String text) {
        this.errorText = text;
    }

    /**
     * 设置适配器
     * @param adpt 设置数据适配器
     */
    public final void setAdapter(BaseAdapter adpt) {
        // adpt must be non-null, because getCount is called right away. It renders every item the
        // adapter reports.
        this.adapter = adpt;
        
        itemCount = adapter.getCount();
        renderItems(itemCount);
    }

    /**
     * 获取适配器
     * @return 返回默认适配器
     */
    public final BaseAdapter getAdapter() {
        return adapter;
    }
    
    /**
     * 设置点击事件
     * @param listener 列表事件
     * @see LinearLayoutItemClickListener
     */
    public final void setOnItemClickListener(LinearLayoutItemClickListener listener) {
    	l = listener;
    }

    /**
     * 设置更多点击事件
     * @param more 更多响应事件
     * @see CInfoGroup.OnMoreClickEvent
     */
    public final void setOnMoreClickEvent(final CInfoGroup.OnMoreClickEvent more) {
        // Only affects later renders, because the button is built inside renderItems.
        this.moreClickEvent = more;
    }

    public interface LinearLayoutItemClickListener {
        public void onItemClick(View v, int itemIndex);
    }

    /**
     * Package-visible. A null value means no more button, and dividers are added after every item.
     */
    CInfoGroup.OnMoreClickEvent moreClickEvent;

    /**
     * 处理测量逻辑
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured normally first, and stretch then re-measures each one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int parentH = getMeasuredHeight();
        int dividerCount = getChildCount();
        for (int t = 0; t < dividerCount; t++) {
            View v = getChildAt(t);
            if (stretch) {
                // Divider views and the more button count as children too. For example, a 300 px
                // height with 6 children gives 50 px each. With no children the loop does not run,
                // so there is no division by zero.
                int targetH = parentH / dividerCount;
                v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(targetH, MeasureSpec.EXACTLY));
            }
        }
    }
}
