/*
 * On every scroll, reports through a PinnedListener whether the subtitle child has reached the top
 * of the visible area, and keeps that result in the public pinned field.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.galvizo.newer.R;

public class YMScrollView extends ScrollView {
	
	private View subtitleView;
	
	public YMScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public YMScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (subtitleView == null) {
			// The subtitle is looked up on the first scroll and cached. If it is not found, the
			// lookup is retried on later scrolls.
			subtitleView = findViewById(R.id.e_curbtnsubtitle);
		}
		
		if (subtitleView != null && listener != null) {
			// The subtitle counts as pinned once its top is within 10 px of the scroll offset, so
			// a top of 400 pins from t = 390. pinned changes only while a listener is set.
			if (subtitleView.getTop() - 10 <= t) {
				pinned = true;
			} else {
				pinned = false;
			}
			listener.onPinnedChanged(pinned);
		}
	}
	
	/**
	 * 子标题是否滚动到顶部的回调监听
	 */
	public interface PinnedListener {
		
		/**
		 * 滚动时回调
		 * @param pinned 子标题是否已滚动到顶部
		 */
		void onPinnedChanged(boolean pinned);
	}
	
	public boolean pinned;

	private PinnedListener listener;

	public void setPinnedListener(PinnedListener listener) {
		this.listener = listener;
	}
}
