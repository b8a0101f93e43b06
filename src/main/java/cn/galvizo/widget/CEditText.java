/*
 * EditText that keeps its own list of TextWatchers and feeds them from one internal proxy, so the
 * proxy sees every edit first. Each text change locks the CBengbengManager queue and reschedules
 * an unlock on a main-thread handler 3000 ms later, so the queue stays locked while the user keeps
 * typing. The proxy is registered with the base EditText on attach and removed on detach, where
 * any pending unlock is cancelled and a held lock is released at once.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义EditText，通过代理分发addTextChangedListener添加的TextWatcher
 * 内容改变时锁定Bengbeng队列，停止输入3s后或从窗口移除时解锁
 */
public class CEditText extends EditText{
	private TextWatcherProxy mTextWatcherProxy = null;
	
	/**
	 * Counted from the last change: edits at 0 s and 1 s unlock at 4 s.
	 */
	private static final int DELAYED = 3000;//延时3s

	private static final int MSG_UNLOCK_BENGBENG = 1;
	
	/**
	 * Bound to the main looper so the delayed unlock runs on the UI thread; onTextChanged and
	 * release cancel pending unlock messages through it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UNLOCK_BENGBENG:
				CBengbengManager.getInstance().unlockBengbengQueue();
				break;

			default:
				break;
			}
		}
		
	};
	
	public CEditText(Context context) {
		super(context);
		init(context, null);
	}
	
	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs){
		mTextWatcherProxy = new TextWatcherProxy();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Calls the base method directly because the overridden addTextChangedListener would only
		// put the proxy into its own client list.
		if(null != mTextWatcherProxy)
			super.addTextChangedListener(mTextWatcherProxy);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if(null != mTextWatcherProxy){
			mTextWatcherProxy.release();
			super.removeTextChangedListener(mTextWatcherProxy);
		}
	}
	
	/**
	 * 增加内容改变的观察者
	 * @param watcher
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		// Watchers go into the proxy's list instead of the base EditText; a watcher added twice is
		// called twice per event.
		mTextWatcherProxy.addClient(watcher);
	}
	
	/**
	 * 删除内容改变的观察者
	 * @param watcher
	 */
	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		mTextWatcherProxy.removeClient(watcher);
	}
	
	/**
	 * 观察者代理，负责EditText通知我们注册的TextWatcher对象
	 */
	private class TextWatcherProxy implements TextWatcher{
		/**
		 * Null until the first addClient and reset to null when the last client is removed.
		 */
		private List<TextWatcher> mClients = null;
		
		void addClient(TextWatcher watcher){
			if(null == mClients)
				mClients = new ArrayList<TextWatcher>();

			mClients.add(watcher);
		}
		
		void removeClient(TextWatcher watcher){
			if(null != mClients && !mClients.isEmpty()){
				mClients.remove(watcher);
				
				if(mClients.isEmpty()){
					mClients = null;
				}
			}
		}
		
		/**
		 * Unlocks immediately instead of waiting for the delayed message, which is removed first
		 * so it cannot fire after detach.
		 */
		void release(){
			if(mHandler.hasMessages(MSG_UNLOCK_BENGBENG))
				mHandler.removeMessages(MSG_UNLOCK_BENGBENG);
			CBengbengManager bbm = CBengbengManager.getInstance();
			if(bbm.isLockingBengbengQueue())
				bbm.unlockBengbengQueue();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if(null != mClients && !mClients.isEmpty()){
				// Iterates over a copy so a watcher may add or remove watchers during the callback
				// without a ConcurrentModificationException.
				for(TextWatcher watcher : new ArrayList<TextWatcher>(mClients))
					watcher.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The lock is taken before clients are notified, and any pending unlock is replaced,
			// so only the timer from the latest change remains.
			CBengbengManager bbm = CBengbengManager.getInstance();
			if(!bbm.isLockingBengbengQueue())
				bbm.lockBengbengQueue();
			if(mHandler.hasMessages(MSG_UNLOCK_BENGBENG))
				mHandler.removeMessages(MSG_UNLOCK_BENGBENG);
			mHandler.sendEmptyMessageDelayed(MSG_UNLOCK_BENGBENG, DELAYED);
			
			if(null != mClients && !mClients.isEmpty()){
				for(TextWatcher watcher : new ArrayList<TextWatcher>(mClients))
					watcher.onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(null != mClients && !mClients.isEmpty()){
				for(TextWatcher watcher : new ArrayList<TextWatcher>(mClients))
					watcher.afterTextChanged(s);
			}
		}
	}
}
