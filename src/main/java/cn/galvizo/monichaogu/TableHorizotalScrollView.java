/*
 * Keeps several horizontal scroll views in step through a shared ListenerRegistry. When this view
 * scrolls, it reports its scrollX to the registry. A value pushed back through onValueChanged
 * moves this view without reporting again. The view joins the registry in setScrollListener and on
 * attach, and leaves it on detach.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TableHorizotalScrollView extends HorizontalScrollView implements ValueListener {
	
	private ListenerRegistry scrollListener;
	
	private boolean scrollEventEnabled = true;

	public TableHorizotalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		disableScrollBars();
	}

	public TableHorizotalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		disableScrollBars();
	}

	public TableHorizotalScrollView(Context context) {
		super(context);
		
		disableScrollBars();
	}
	
	public final void setScrollListener(ListenerRegistry registry) {
		this.scrollListener = registry;
		if (this.scrollListener != null)
			this.scrollListener.addListener(this);
	}
	
	private void disableScrollBars() {
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (this.scrollListener != null)
			this.scrollListener.addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (this.scrollListener != null)
			this.scrollListener.removeListener(this);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (scrollListener != null && this.scrollEventEnabled)
			scrollListener.notifyListeners(this, getScrollX());
	}

	@Override
	public final void onValueChanged(int value) {
		// scrollTo calls onScrollChanged synchronously, so the flag stops this programmatic move
		// from being broadcast again and bouncing between views. The vertical offset is always 0.
		this.scrollEventEnabled = false;
		scrollTo(value, 0);
		this.scrollEventEnabled = true;
	}
	
	

}
