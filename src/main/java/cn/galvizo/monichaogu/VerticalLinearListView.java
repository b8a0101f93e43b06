/*
 * Shows one child per adapter item in a vertical LinearLayout. setAdapter registers dataObserver
 * on the adapter and triggers it. onChanged then matches the children to the adapter's count: it
 * passes each existing child as the convertView, swaps in any different view returned, appends
 * views for new items, and hides surplus children as GONE instead of removing them. Row clicks
 * reach itemClickListener with the row index.
 */
package cn.galvizo.monichaogu;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 用于封装一个垂直的线性表
 */
public class VerticalLinearListView extends LinearLayout {
	
    private VerticalListAdapter adapter = null;
    
    /**
     * Read at click time, so a listener set after the rows exist still receives their clicks.
     */
    OnItemClickListener itemClickListener = null;
    
    /**
     * 列表选择响应接口
     *
     */
    public interface OnItemClickListener {
    	/**
    	 * 项被点击时回调
    	 * @param position 项的数据位置, 基0
    	 */
    	void onItemClick(int position);
    }
    
    /**
     * 竖列表适配器
     * <p>
     *  该适配器继承自一个普通的Java对象而非Android框架标准中的Adapter.
     *
     */
    public static abstract class VerticalListAdapter {
    	
    	/**
    	 * 观察者
    	 */
    	private DataSetObservable observable = new DataSetObservable();
    	
    	/**
    	 * 注册一个观察者以用于监听数据集的改动
    	 */
    	public final void registerObserver(DataSetObserver observer) {
    		observable.registerObserver(observer);
    	}
    	
    	/**
    	 * 解除一个已注册的数据集改动监听观察者
    	 */
    	public final void unregisterObserver(DataSetObserver observer) {
    		observable.unregisterObserver(observer);
    	}
    	
    	/**
    	 * 通知数据集已经被刷新, 包括统计数量, 项目内容等
    	 */
		public final void notifyDataSetChanged() {
			observable.notifyChanged();
		}

		/**
		 * 获取当前数据项的数量
		 * @return 数据项数量
		 */
		public abstract int getCount();
		
		/**
		 * 获取一个代表项的view对象.
		 * <p>
		 *  当前方法是同步的, 为防止阻塞, 如果当前传入的convertView不为null, 仅更新该对象内容而不重新打开一个新的
		 * @param convertView 表项的原View对象, 该对象在界面上将被替换, 但是如果有必要它也会被返回回来
		 * @param position 项的索引位置, 基0
		 * @return 表项的View对象
		 */
		public abstract View getView (View convertView, int position);
    }
    
    /**
     * Worked case: with 5 children and a count of 3, rows 0 to 2 are refreshed and rows 3 and 4
     * become GONE. If the count then grows to 6, rows 0 to 4 are reused and made visible, and one
     * new row is appended.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
    	
    	public final void onChanged() {
    		boolean invalidNeeded = false;
    		// Without an adapter every child is removed, not hidden.
    		if (adapter == null) {
    			
    			if (getChildCount() > 0) {
    				removeAllViews();
    			}
    			
    			return ;
    		}
    		
    		int count = adapter.getCount();
    		
    		final int childCount = getChildCount();
    		
    		if (count > childCount) {
    			for (int i = 0; i < count; i++) {
    				if (i < childCount) {
    					View origin = getChildAt(i);
    					final View child = adapter.getView(origin, i);
    					// A replacement view gets a click listener bound to this index and takes
    					// the old child's slot. The InLayout calls skip per-view layout requests,
    					// so a single requestLayout is issued at the end.
    					if (child != origin) {
    						final int index = i;
    						child.setOnClickListener(new OnClickListener() {
    							
    							@Override
    							public void onClick(View v) {
    								if (itemClickListener != null)
    									itemClickListener.onItemClick(index);
    							}
    						});
    						removeViewInLayout(origin);
    						ViewGroup.LayoutParams params = child.getLayoutParams();
    						// Params that are not LinearLayout params are replaced by full-width,
    						// wrap-height defaults.
    						if (params == null || !checkLayoutParams(params))
    							params = generateDefaultLayoutParams();
    						addViewInLayout(child, i, params);
    						invalidNeeded = true;
    					} else {
    						// A reused child may have been hidden by an earlier shrink, so it is
    						// made visible again.
    						if (origin.getVisibility() != View.VISIBLE)
    							origin.setVisibility(View.VISIBLE);
    					}
    					
    				} else {
    					final View child = adapter.getView(null, i);
    					final ViewGroup.LayoutParams params = child.getLayoutParams();
    					ViewGroup.LayoutParams layoutParams = (params == null || !checkLayoutParams(params)) ? generateDefaultLayoutParams() : params;
    					final int index = i;
    					child.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (itemClickListener != null)
									itemClickListener.onItemClick(index);
							}
						});
    					// Index -1 appends, so new rows follow the existing children in item
    					// order.
    					addViewInLayout(child, -1, layoutParams);
    					invalidNeeded = true;
    				}
    			}
    		} else {
    			for (int i = 0; i < childCount; i++) {
    				
    				View origin = getChildAt(i);
    				
    				if (i < count) {
    					final View child = adapter.getView(origin, i);
    					if (child != origin) {
    						final int index = i;
    						child.setOnClickListener(new OnClickListener() {
    							
    							@Override
    							public void onClick(View v) {
    								if (itemClickListener != null)
    									itemClickListener.onItemClick(index);
    							}
    						});
    						removeViewInLayout(origin);
    						ViewGroup.LayoutParams params = child.getLayoutParams();
    						if (params == null || !checkLayoutParams(params))
    							params = generateDefaultLayoutParams();
    						addViewInLayout(child, i, params);
    						invalidNeeded = true;
    					} else {
    						if (origin.getVisibility() != View.VISIBLE)
    							origin.setVisibility(View.VISIBLE);
    					}
    				} else {
    					// Surplus children stay attached but GONE, so a later growth can reuse
    					// them as convertView.
    					if (origin.getVisibility() != View.GONE)
    						origin.setVisibility(View.GONE);
    				}
                }
    		}
    		
    		if (invalidNeeded) {
    			/* 需要重新布局 */
    			requestLayout();
    		}

    	};
    };
    
    @Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public VerticalLinearListView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public VerticalLinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * The three-argument LinearLayout constructor needs API level 11.
	 */
	@TargetApi(11)
	public VerticalLinearListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 设置列表点击响应
	 */
	public final void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	/**
	 * 设置用于管理数据的适配器
	 */
	public final void setAdapter(VerticalListAdapter adapter) {
		// The old adapter is unregistered first so its later notifications no longer change these
		// rows.
		if (this.adapter != null) {
			this.adapter.unregisterObserver(dataObserver);
		}

        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerObserver(dataObserver);

            // Notifying runs onChanged at once through the observable, building rows for the new
            // adapter; any other observers of that adapter are notified too.
            this.adapter.notifyDataSetChanged();
        } else {
            // With no adapter, the children are cleared at once.
            dataObserver.onChanged();
        }
	}

}
