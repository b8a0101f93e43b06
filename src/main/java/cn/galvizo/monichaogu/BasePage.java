package cn.galvizo.monichaogu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.level2.CStock;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleActionBarView;
import cn.galvizo.widget.KeyboardUtilNew;

import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 分页的基类
 */
public class BasePage {
    public BasePage() {
    }

    /**
     * <p>
     * 父容器
     */
    private ViewGroup container;

    /**
     * <p>
     * 页面的状态：由所属Fragment管理
     */
    private int state = -1;

    /**
     * <p>
     * 状态值（未初始化）
     */
    public static final int STATE_UNINITIALIZED = -1;

    /**
     * <p>
     * 状态值（创建）
     */
    public static final int STATE_CREATED = 1;

    /**
     * <p>
     * 状态值（启动）
     */
    public static final int STATE_STARTED = 2;

    /**
     * <p>
     * 状态值（运行中）
     */
    public static final int STATE_RUNNING = 3;

    /**
     * <p>
     * 页面的ID：由所属Fragment管理
     */
    private int pageId;

    /**
     * <p>
     * 参数
     */
    private Bundle arguments = null;


    public final void setPageId(int id) {
        this.pageId = id;
    }

    /**
     * <p>
     * Set the arguments for this page.
     */
    public final void setArguments(Bundle bundle) {
        this.arguments = bundle;
    }

    /**
     * @return the arguments set for this page.
     */
    public final Bundle getArguments() {
        return arguments;
    }

    /**
     * 所属Fragment
     */
    protected FragMncgMyDetails detailFragment;

    /**
     * 所属Activity
     */
    private CStock stock;


    /**
     * Page views go into the ViewGroup returned by getContentFrame. The activity must be a CStock
     * or the cast throws.
     */
    public final void attach(FragMncgMyDetails fragment) {
        detailFragment = fragment;
        container = fragment.getContentFrame();
        stock = (CStock) fragment.getActivity();
    }

    /**
     * The content view is removed only if it still sits in this page's container. All references
     * are cleared either way.
     */
    public final void detach() {
        detailFragment = null;
        stock = null;
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                if (parent == container) {
                    container.removeView(contentView);
                }
            }
            contentView = null;
        }
        container = null;
    }

    /**
     * <p>
     * Function: called when the page is created.
     */
    public final void create() {
        // onCreate runs only from a state of 0 or below. Repeated calls after that do nothing.
        if (state <= 0) {
            state = STATE_CREATED;
            onCreate();
        }
    }

    protected void onCreate() {
    }

    /**
     * Restores the id and state without calling any callback. A restored RUNNING state makes later
     * create, start and resume calls skip their callbacks.
     */
    public final void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("_private.id")) {
                pageId = bundle.getInt("_private.id");
            }
            if (bundle.containsKey("_private.currstate")) {
                state = bundle.getInt("_private.currstate");
            }
        }
    }

    /**
     * <p>
     * Function: called when the page is started.
     */
    public final void start() {
        // start and resume only move the state up, and pause and stop only move it down. Each
        // callback therefore fires once per transition.
        if (state < STATE_STARTED) {
            state = STATE_STARTED;
            onStart();
        }
    }

    protected void onStart() {
    }

    /**
     * <p>
     * Function: called when the page is resumed.
     */
    public final void resume() {
        if (state < STATE_RUNNING) {
            state = STATE_RUNNING;
            onResume();
        }
    }

    protected void onResume() {
    }

    /**
     * <p>
     * Function: called when the page is paused.
     */
    public final void pause() {
        if (state > STATE_STARTED) {
            state = STATE_STARTED;
            onPause();
        }
    }

    protected void onPause() {
    }

    /**
     * <p>
     * Function: called when the page is stopped.
     */
    public final void stop() {
        // From RUNNING this goes straight to CREATED, so onStop runs without onPause.
        if (state > STATE_CREATED) {
            state = STATE_CREATED;
            onStop();

            // The keyboard is hidden only when the state actually changed.
            KeyboardUtilNew.HideYmEditInput();
        }
    }

    protected void onStop() {
    }

    /**
     * 将页面ID和状态写入bundle（为null时新建）。
     */
    public final Bundle saveState(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The keys must match those read in restoreState.
        bundle.putInt("_private.id", pageId);
        bundle.putInt("_private.currstate", state);
        return bundle;
    }

    /**
     * <p>
     * Function: called when the page is destroyed.
     */
    public final void destroy() {
        // Resets to uninitialized with no callback, so a later create runs onCreate again.
        if (state >= STATE_UNINITIALIZED) {
            state = STATE_UNINITIALIZED;
        }
    }

    /**
     * <p>
     * Function: find a view by id, in this page's view
     */
    public final View findView(int anInt) {
        // contentView is null before setContentView, and this call throws then.
        return contentView.findViewById(anInt);
    }

    /**
     * <p>
     * Function: get the parent container of this page's view
     */
    public final ViewGroup getContainer() {
        return container;
    }

    /**
     * <p>
     * Subclass must call this in the "onCreate" method, to set the views
     *
     * @param layoutId
     */
    public final void setContentView(int layoutId) {
        // Does nothing unless attached, because the activity is the inflation context.
        if (stock == null) {
            return;
        }
        // Inflated with no parent, then added to the container below if there is one.
        View theView = LayoutInflater.from(stock).inflate(layoutId, null);
        if (contentView != null) {
            ViewParent aVP = contentView.getParent();
            if (aVP != null) {
                ((ViewGroup) aVP).removeView(contentView);
            }
        }
        contentView = theView;
        if (contentView != null) {
            if (container != null) {
                container.addView(contentView);
            }
        }

    }

    public final View getContentView() {
        return contentView;
    }

    private View contentView;

    /**
     * <p>
     * 获取Fragment
     */
    public final FragMncgMyDetails getFragment() {
        return detailFragment;
    }

    /**
     * <p>
     * 获取Activity
     */
    public final CStock getStock() {
        return stock;
    }

    /**
     * <p>
     * 获取标题视图
     */
    public final CTitleActionBarView getTitleBar() {
        // Needs an attached fragment, or this throws.
        return detailFragment.getTitleActionBar();
    }

    public final MncgDataStore getHost() {
        // Returns null after detach.
        return detailFragment != null ? (detailFragment.getDataStore()) : null;
    }


    public final void openPage(int target) {
        if (detailFragment != null) {
            detailFragment.loadData(target);
        }
    }


    public final void closePage(int condition) {
        if (detailFragment != null) {
            detailFragment.refreshData(condition);
        }
    }


    // 以下为需要重写的方法
    public YMJsonParam getJsonParam(int id) {
        return null;
    }


    public YMDataParam getDataParam(int id) {
        return null;
    }

    public void onJsonResult(YMJsonParam param, Bundle data) {
    }


    public void onPageData(Bundle data) {
    }

    public boolean onCreateMenu(CMenu menu) {
        return false;
    }

    public boolean onMenuItemSelected(CMenuItem item) {
        return false;
    }

    public void onPageEvent(int code) {
    }


    public final void addFlag(int i) {
        this.flags |= i;
    }

    public final void clearFlags() {
        this.flags = 0;
    }

    /**
     * clearFlags resets this until FLAG_DATALOADED is added again.
     */
    public final boolean isDataLoaded() {
        return (this.flags & FLAG_DATALOADED) != 0;
    }

    private int flags = 0;
    public static final int FLAG_DATALOADED = 1;
}
