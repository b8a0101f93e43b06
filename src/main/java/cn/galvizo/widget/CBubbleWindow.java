/*
 * Runs a stack of lightweight pages, CBubbleActivity objects, inside a popup that covers the
 * screen with a translucent mask and centers a themed panel. startActivityAt picks the registered
 * ActivityInfo marked isMain whose action matches the intent, or the first such entry when the
 * intent is null, creates its class by reflection, wires it to this window, runs onCreate and
 * resume, pushes it and shows the window. A page can then push more pages with startActivity or
 * pop the top one with finish, and each resume puts that page's view into the panel. On dismiss,
 * the internal listener pops and destroys every remaining page, empties the panel, and reports
 * either a plain dismiss or the result that a page stored.
 */
package cn.galvizo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;

import java.util.List;
import java.util.Stack;

/**
 * 泡泡对话窗口
 */
@SuppressWarnings("unused")
public class CBubbleWindow extends PopupWindow {
	private static final int DEFAULT_OFFSET = 20;
	/**
	 * An alpha of 0x99, 153 of 255, over black gives the mask drawn around the panel.
	 */
	private static final int MASK_COLOR     = 0x99000000;   //透明黑色
	private static final int X = 0;
	private static final int Y = 1;
    private BaseFragment mFragBase;
	private Context mContext;
	private ContentViewWrapper mContentViewWrapper;
	private View mContentView;
	private Drawable mAnchorDrawable = null;
	private View mAnchorView = null;
	/**
	 * Created on the first startActivityAt; its top element is the page whose view is in the
	 * panel.
	 */
	private Stack<CBubbleActivity> mActivityStack = null;
	private List<ActivityInfo> mActivityInfos = null;
	private CStock mActivity = null;

	/**
	 * Every constructor registers the internal dismiss listener through super, because the public
	 * setOnDismissListener is overridden to store the caller's listener instead, so page cleanup
	 * always runs on dismiss.
	 */
	public CBubbleWindow(Context context) {
		super(context);
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	public CBubbleWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	public CBubbleWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	@TargetApi(11)
    public CBubbleWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	/**
	 * Constructors that take a view do not set mContext; setContentView takes it from the content
	 * view's context when it is still null.
	 */
	public CBubbleWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	public CBubbleWindow(View contentView) {
		this(contentView, 0, 0);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	public CBubbleWindow(int width, int height) {
		this(null, width, height);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	public CBubbleWindow(View contentView, int width, int height) {
		this(contentView, width, height, true);
		setTouchable(true);
		setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(MASK_COLOR));
		super.setOnDismissListener(mDismissListener);
	}

	private class InternalDismissListener implements OnDismissListener {

		/**
		 * The caller's listener, stored by the overridden setOnDismissListener and called only
		 * when no result was set.
		 */
		OnDismissListener   listener = null;

		@Override
		public void onDismiss() {
			Stack<CBubbleActivity> activityStack = mActivityStack;
			if( activityStack != null ) {
				while( !activityStack.isEmpty() ) {
					// 停止, 销毁.
					CBubbleActivity bubbleActivity = activityStack.pop();
					// Each popped page gets onPause and then destroy, which runs its onDestroy and
					// calls dismiss only once the stack is empty and the window is still showing.
					bubbleActivity.onPause();
					bubbleActivity.destroy();    // -> dismiss()
				}
			}
			if( mContentViewWrapper != null && mContentViewWrapper.getChildCount() > 0 ) {
				mContentViewWrapper.removeAllViews();
			}
			// Exactly one listener is told: with finishWindowForResult(RESULT_OK, data) the result
			// listener gets (0, data) and the plain listener is skipped; the result is cleared
			// afterwards so the next dismiss starts from RESULT_NONE.
			if( mResultCode == RESULT_NONE ) {
				if( listener != null ) {
					listener.onDismiss();
				}
			} else {
				if( mDismissForResultListener != null ) {
					mDismissForResultListener.onDismissForResult(mResultCode, mData);
				}
			}
			mResultCode = RESULT_NONE;
			mData = null;
		}
	}

	private InternalDismissListener mDismissListener = new InternalDismissListener();

	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		// Replaces only the caller's listener inside the internal one, so the stack teardown above
		// still runs.
		mDismissListener.listener = onDismissListener;
	}

	public static interface OnDismissForResultListener {
		void onDismissForResult(int code, Intent data);
	}

	private OnDismissForResultListener mDismissForResultListener = null;

	public void setOnDismissForResultListener(OnDismissForResultListener l) {
		mDismissForResultListener = l;
	}

	public final static int RESULT_OK       = 0;
	public final static int RESULT_CANCEL   = -1;
	/**
	 * RESULT_NONE marks that no page has called setResult since the last dismiss.
	 */
	public final static int RESULT_NONE     = -2;
	private int mResultCode = RESULT_NONE;
	private Intent mData = null;

	@Override
	public void setContentView(View contentView) {

		// A null view is ignored; the wrapper is built once and reused, and a touch that no child
		// consumes reaches its listener and dismisses the window.
		if( contentView != null ) {
			mContentView = contentView;
			if( mContext == null ) {
				mContext = mContentView.getContext();
			}
			if( mContentViewWrapper == null ) {
				mContentViewWrapper = new ContentViewWrapper(mContext);
				mContentViewWrapper.setOnTouchListener(new View.OnTouchListener() {
					@Override public boolean onTouch(final View v, final MotionEvent event) {
						dismiss();
						return true;
					}
				});
			}
			// Clears the previous page's view so the panel holds only one child; these calls reach
			// the inner panel through the wrapper's overrides.
			if( mContentViewWrapper.getChildCount() > 0 ) {
				mContentViewWrapper.removeAllViews();
			}
			mContentViewWrapper.addView(mContentView);
			// While showing, the wrapper is already the popup's content, so only a relayout is
			// needed; otherwise the wrapper is installed as the content for the next show.
			if( isShowing() ) {
				// 如果popupwindow处于显示状态，需要重新布局.
				mContentViewWrapper.requestLayout();
			} else {
				// 如果popupwindow处于不显示状态，需要设置为内容视图.
				super.setContentView(mContentViewWrapper);
			}
		}
	}

	@Override
	public View getContentView() {
		// Returns the page view last passed in, not the wrapper the popup actually holds.
		return mContentView;
	}

	public void attachToFrag(CStock activity, BaseFragment fragBase) {
		// Both values are handed to each page created afterwards; pages that already exist keep
		// the ones they were given.
		mActivity = activity;
        mFragBase = fragBase;
	}

	public void setActivityInfos(List<ActivityInfo> activityInfos) {
		mActivityInfos = activityInfos;
	}

	/**
	 * activityClassName must name a CBubbleActivity subclass with an accessible no-argument
	 * constructor for newInstance; action is compared with the intent's action; isMain marks the
	 * entries startActivityAt may open.
	 */
	public static class ActivityInfo {
		public boolean isMain = false;
		public String  action = null;
		public String   activityClassName = null;
	}

	/**
	 * 启动泡泡对话窗口.
	 * @param anchorView
	 * @param intent
	 */
	public void startActivityAt(View anchorView, Intent intent) {
		if( mActivityInfos != null && !mActivityInfos.isEmpty() ) {
			for( ActivityInfo info : mActivityInfos ) {
				if( info.isMain ) {
					// info.action is dereferenced here, so an isMain entry needs a non-null action
					// whenever the intent is non-null.
					if( intent != null && !info.action.equals(intent.getAction()) ) {
						continue;
					}
					try {
						Class<?> activityClass = Class.forName(info.activityClassName);
						// startActivity()
						CBubbleActivity activity = (CBubbleActivity) activityClass.newInstance();
						if( activity != null ) {
							if( mActivityStack == null ) {
								mActivityStack = new Stack<CBubbleActivity>();
							}
							activity.attachWindow(this, mContext);
							activity.setFrag(this.mFragBase);
							activity.setActivity(this.mActivity);
							activity.setIntent(intent);
							// onCreate comes before resume because onCreate is where a page
							// inflates its view, which resume then hands to the window; the page
							// is pushed only after both return.
							activity.onCreate();
							activity.resume();
							mActivityStack.push(activity);
							// window
							showAt(anchorView);
						}
					} catch( Exception e ) {
					}
					// The loop ends at the first matching isMain entry; any exception from
					// loading, creating or starting that page skips the push and the show.
					break;
				}
			}
		}
	}

	/**
	 * popupwindow显示在指定view附近.
	 */
	public void showAt(View anchorView) {
		// Without a content view or an anchor nothing is shown; the anchor's window is used, but
		// the panel is centered with zero offsets wherever the anchor sits.
		if( mContentView == null || anchorView == null ) {
			return ;
		}
		mAnchorView = anchorView;
		int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		int[] locations = new int[2];
		mAnchorView.getLocationInWindow(locations);
		super.showAtLocation(mAnchorView, Gravity.CENTER, 0, 0);
	}

	/**
	 * 按intent的action查找并创建已注册的泡泡页面, 找不到时返回null.
	 */
	private CBubbleActivity findActivityBy(Intent intent) throws Exception {
		// Unlike startActivityAt, this ignores isMain and runs no lifecycle calls, leaving them to
		// the caller; reflection errors propagate to the caller.
		if( intent == null || TextUtils.isEmpty(intent.getAction()) ) {
			return null;
		}
		List<ActivityInfo> activityInfos = mActivityInfos;
		if( activityInfos == null || activityInfos.isEmpty() ) {
			return null;
		}
		String action = intent.getAction();
		for( ActivityInfo info : activityInfos ) {
			if( info.action.equals(action) ) {
				Class<?> activityClass = Class.forName(info.activityClassName);
				if( activityClass != null ) {
					CBubbleActivity activity = (CBubbleActivity) activityClass.newInstance();
					activity.attachWindow(this, mContext);
					activity.setFrag(mFragBase);
					activity.setActivity(mActivity);
					activity.setIntent(intent);
					return activity;
				}
			}
		}
		return null;
	}

	// 可视部分
	private class ContentViewWrapper extends FrameLayout {
		private FrameLayout mInner = null;

		/**
		 * The inner panel is two-thirds of the screen height and the screen width minus 10 dp on
		 * each side; on a 1080x1920 screen at density 3, it is 1020 by 1280 pixels.
		 */
		ContentViewWrapper(Context context) {
			super(context);
			mInner = new FrameLayout(context);
            mInner.setBackgroundResource(ThemeUtil.resolveId(QuoteColorNames.quotePopupwindowBackground));
			DisplayMetrics metrics = CBubbleWindow.this.mContext.getResources().getDisplayMetrics();
			int height = metrics.heightPixels * 2 / 3;
			int width = (int) (metrics.widthPixels - metrics.density * 10 * 2);
			LayoutParams params = new LayoutParams(width, height);
			params.gravity = Gravity.CENTER;
			// super.addView with params bypasses the override below, so the inner panel stays the
			// wrapper's only direct child.
			super.addView(mInner, params);
		}

		@Override
		public void addView(View child) {
			mInner.addView(child);
		}

		@Override
		public void removeAllViews() {
			mInner.removeAllViews();
		}
	}

	/**
	 * attachWindow must run before anything else, since it supplies the inflater; setContentView,
	 * normally called from onCreate, sets mDecor, which resume and findViewById need.
	 */
	public static class CBubbleActivity {
		private Intent          mIntent = null;
		private CBubbleWindow   mWindow = null;
		private LayoutInflater  mInflater = null;
		private View            mDecor = null;
        private BaseFragment mBlock = null;
		private CStock    mActivity = null;
		private Context         mContext = null;

		public void attachWindow(CBubbleWindow window, Context context) {
			mWindow = window;
			mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public Context getContext() {
			return mContext;
		}

		public void setFrag(BaseFragment block) {
			mBlock = block;
		}

		public BaseFragment getBlock() {
			return mBlock;
		}

		public void setActivity(CStock activity) {
			mActivity = activity;
		}

		public CStock getActivity() {
			return mActivity;
		}

		public void setIntent(final Intent intent) {
			mIntent = intent;
		}

		public Intent getIntent() {
			return mIntent;
		}

		private void create() {
			onCreate();
		}

		private void destroy() {
			// Callers pop the page before calling this, so the last page's destroy is the one that
			// closes the window.
			onDestroy();
			if( mWindow.mActivityStack.isEmpty() && mWindow.isShowing() ) {
				mWindow.dismiss();
			}
		}

		private void resume() {
			// Puts this page's view back into the panel before onResume, both when a page starts
			// and when it becomes the top again after finish.
			mWindow.setContentView(mDecor);
			onResume();
		}

		private void pause() {
			onPause();
		}

		protected void onCreate() {}
		protected void onDestroy() {}
		protected void onResume() {}
		protected void onPause() {}

		public View findViewById(int id) {
			return mDecor.findViewById(id);
		}


		public void startActivity(Intent intent) {
			// The current top is paused first; if the lookup throws, only its onResume runs again
			// because its view is still shown, and a null lookup pushes nothing.
			Stack<CBubbleActivity> activityStack = mWindow.mActivityStack;
			((CBubbleActivity)activityStack.lastElement()).onPause();
			CBubbleActivity activity = null;
			try {
				activity = mWindow.findActivityBy(intent);
			} catch( Exception e ) {
				((CBubbleActivity)activityStack.lastElement()).onResume();
			}
			if( activity != null ) {
				// 启动 (加入到栈顶)
				activityStack.push(activity);
				// 生命周期
				activity.onCreate();
				// Here the new page is pushed before onCreate, unlike startActivityAt.
				activity.resume();
			}
		}

		public void finish() {
			// Pops whichever page is on top, not necessarily this one; if that empties the stack,
			// its destroy dismisses the window, otherwise the new top's resume restores its view.
			Stack<CBubbleActivity> activityStack = mWindow.mActivityStack;
			if( !activityStack.isEmpty() ) {
				// 停止, 销毁.
				CBubbleActivity bubbleActivity = activityStack.pop();
				bubbleActivity.onPause();
				bubbleActivity.destroy();    // -> dismiss()
			}
			if( !activityStack.isEmpty() ) {
				((CBubbleActivity)activityStack.lastElement()).resume();
			}
		}

		public void setResult(int code, Intent data) {
			// The result sits on the window until dismiss, where the internal listener reads it
			// and resets it.
			mWindow.mResultCode = code;
			mWindow.mData = data;
		}

		public void finishWindow() {
			// Dismissing runs the internal listener, which pops and destroys every page left on
			// the stack.
			mWindow.dismiss();
		}

		public void finishWindowForResult(int code, Intent data) {
			setResult(code, data);
			mWindow.dismiss();
		}

		public void setContentView(int layoutResId) {
			// Only creates the view, with no parent; it appears in the window when resume next
			// runs.
			mDecor = mInflater.inflate(layoutResId, null);
		}

		public View getContentView() {
			return mDecor;
		}
	}

}
