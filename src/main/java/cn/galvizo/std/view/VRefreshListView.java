/*
 * Extends ListView with a pull-down refresh header and a bottom footer that can be set up for
 * load-more. Touch events move a state held in state through DONE, PULL_To_REFRESH and
 * RELEASE_To_REFRESH. The header's top padding follows the finger until release calls
 * RefreshListener.onPullRefresh, and onRefreshComplete hides it again. Scroll callbacks track
 * whether the last item is visible and call onLoadMore when scrolling stops there, with
 * isLoadingMore acting as the lock. Pull-down works only after setRefreshListener. The list is its
 * own scroll listener, so outside code gets scroll events through setOnMyHandlerListener.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;

/*
 * 实现一个append model
 */

public class VRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "listview";

    /**
     * States of the pull header. changeHeaderViewByState redraws the header for the current value,
     * and touch moves change nothing while the state is REFRESHING or LOADING.
     */
    private static final int RELEASE_To_REFRESH = 0;//松开刷新
    private static final int PULL_To_REFRESH = 1;//下拉刷新
    private static final int REFRESHING = 2;
    private static final int DONE = 3;//完成刷新
    private static final int LOADING = 4;

    // 实际的padding的距离与界面上偏移距离的比例
    private final static int RATIO = 3;

    private LayoutInflater inflater;

    private LinearLayout headView;

    private TextView tipsTextview;
    private ImageView arrowImageView;

    /**
     * Measured once in init. It sets the hidden padding (-height) and the pull distance needed to
     * reach RELEASE_To_REFRESH (height × RATIO of finger travel).
     */
    private int headContentHeight;
    private int headContentWidth;

    /**
     * Raw touch Y at the moment a pull could start, that is, when the first visible item is
     * position 0. Every pull distance is measured from here.
     */
    private int startY;
    /**
     * Updated by onScroll. A pull is only recorded while this is 0, so dragging in the middle of
     * the list just scrolls.
     */
    public int firstItemIndex;
    public int visableCount;

    // 用于保证startY的值在一个完整的touch事件中只被记录一次
    private boolean isRecored;

    private int state;

    /**
     * Set on entering RELEASE_To_REFRESH, so that falling back to PULL_To_REFRESH restarts the
     * header animation once.
     */
    private boolean isBack;

    public RefreshListener refreshListener;

    public boolean isScrollToBottom;

    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    private Context mContext;

    // 正在添加更多
    protected View mFooterView = null;
    protected TextView mFooterLoading = null;
    protected ProgressBar mFooterPb = null;
    /**
     * Starts true, so load-more stays off until setFooterView or onAddMoreComplete(true) clears
     * it.
     */
    public boolean isLoadingMore = true; //允许加载更多
    private boolean isLoadingRefresh = false;

    /**
     * When true, every onScroll call is passed to RefreshListener.onScrolled. Without it, only the
     * idle scroll state notifies.
     */
    private boolean isNeedListenScroll = false;

    public interface RefreshListener {
        public void onScrolled();

        public void onPullRefresh();

        public void onLoadMore();
    }

    public void setNeedListenScroll(boolean isNeedListenScroll) {
        this.isNeedListenScroll = isNeedListenScroll;
    }

    public VRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public VRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. It builds the header, hides it by negative padding and
     * registers this view as its own scroll listener.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);

        headView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header, null);
        headView.setBackgroundColor(ThemeUtil.resolveColor(mContext, ThemeResources.ScColorNames.scTablviewRefreshBg));

        arrowImageView = (ImageView) headView.findViewById(R.id.pull_to_refresh_progress);
        arrowImageView.setImageResource(ThemeUtil.resolveId(ThemeResources.ScColorNames.animNiu));
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);

        tipsTextview = (TextView) headView.findViewById(R.id.pull_to_refresh_text);

        // The header is not attached yet, so it is measured by hand to learn its natural height
        // before the padding can hide it.
        measureView(headView);
        headContentHeight = headView.getMeasuredHeight();
        headContentWidth = headView.getMeasuredWidth();

        // A negative top padding equal to the full height pushes the header's content out of sight
        // above the list.
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        headView.invalidate();

        // Passing false makes the header row unselectable, so taps on it do not reach item click
        // handling.
        addHeaderView(headView, null, false);
        setOnScrollListener(this);

        animation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        state = DONE;
        isRefreshable = false;

        //去掉原生的快速滚动
        setFastScrollEnabled(false);
    }

    /**
     * Both overloads use the default footer layout with showLoading true, so tapping that footer
     * can switch it to its loading look.
     */
    public View createFooterView() {
        return createFooterView(null);
    }

    public View createFooterView(String text) {
        return createFooterView(text, R.layout.refreshlistview_footer, true);
    }

    /**
     * 创建footview
     */
    protected View createFooterView(String text, int resId, final boolean showLoading) {
        // 更多按钮
        mFooterView = inflater.inflate(resId, null);
        mFooterView.setBackgroundColor(ThemeUtil.resolveColor(mContext, ThemeResources.ScColorNames.scTablviewRefreshBg));

        // The click only changes the footer's look to loading, and only if the progress bar is
        // hidden and showLoading was true. No listener is called here.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFooterPb.getVisibility() == View.GONE & showLoading) {
                    mFooterLoading.setText("正在加载中...");
                    mFooterPb.setVisibility(View.VISIBLE);
                }
            }
        });

        // The layout may lack this text view, so the text is only applied when both the view and
        // text exist.
        mFooterLoading = (TextView) mFooterView.findViewById(R.id.footer_loading);
        if (text != null && mFooterLoading != null) {
            mFooterLoading.setText(text);
        }
        mFooterPb = (ProgressBar) mFooterView.findViewById(R.id.footer_progressbar);

        return mFooterView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem,
                         int visableItemCount, int totalItemCount) {
        firstItemIndex = firstVisiableItem;
        this.visableCount = visableItemCount;
        // Bottom means the last visible position equals the last adapter position, header and
        // footer included. With 20 rows, a last visible index of 19 gives true and 18 gives false.
        int lastVisableIndex = getLastVisiblePosition();

        // 是否超出列表
        if (Math.abs(lastVisableIndex - (totalItemCount - 1)) <= 0) {
            isScrollToBottom = true;
        } else {
            isScrollToBottom = false;
        }

        // Per-scroll notification only when enabled by setNeedListenScroll.
        if (refreshListener != null && isNeedListenScroll) {
            refreshListener.onScrolled();
        }

        // This list is its own OnScrollListener, so outside listeners receive events only through
        // this forward.
        if (onMyHandlerListener != null) {
            onMyHandlerListener.onScroll(view, firstVisiableItem, visableItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load more
        if (OnScrollListener.SCROLL_STATE_IDLE == scrollState
                || OnScrollListener.SCROLL_STATE_FLING == scrollState) {// 停止滚动或惯性滑动
            // Idle always notifies onScrolled, whatever isNeedListenScroll says.
            if (OnScrollListener.SCROLL_STATE_IDLE == scrollState && refreshListener != null)
                refreshListener.onScrolled();
            // isLoadingMore works as a lock: load-more fires only while it is false. It is set
            // before the callback so further scroll events cannot fire again. setFooterView and
            // onAddMoreComplete(true) clear it.
            if (isScrollToBottom && refreshListener != null
                    && !isLoadingMore) {
                isLoadingMore = true;
                refreshListener.onLoadMore();
            }
        }

        // Forwarded after any load-more call, so the outer listener sees the list already locked.
        if (onMyHandlerListener != null) {
            onMyHandlerListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Only shows the footer's loading text and progress bar. Each part is null-checked, so it does
     * nothing when no footer exists.
     */
    public void postScrollToBottomRefresh() {
        if (mFooterLoading != null)
            mFooterLoading.setText("正在加载中...");
        if (mFooterPb != null && mFooterPb.getVisibility() == View.GONE)
            mFooterPb.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored until setRefreshListener has been called. Otherwise it shows the full header and
     * asks for data once through onRefresh.
     */
    public void postRefresh() {
        if (isRefreshable) {
            state = REFRESHING;
            changeHeaderViewByState();
            onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // All pull handling is skipped until a listener is set. The touch still goes to the normal
        // list scrolling at the end.
        if (isRefreshable) {
            // The DONE state leaves the header GONE, so it must be made visible again before
            // padding changes can show it.
            if (headView != null && headView.getVisibility() != View.VISIBLE) {
                headView.setVisibility(View.VISIBLE);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // startY is recorded only once per gesture. isRecored blocks later touch-downs
                    // until ACTION_UP clears it.
                    if (firstItemIndex == 0 && !isRecored) {
                        isRecored = true;
                        startY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    // On release, a partial pull snaps back to DONE and a full pull starts the
                    // refresh. A refresh already running is left alone.
                    if (state != REFRESHING && state != LOADING) {
                        if (state == DONE) {
                            // 什么都不做
                        }
                        if (state == PULL_To_REFRESH) {
                            state = DONE;
                            changeHeaderViewByState();
                        }
                        if (state == RELEASE_To_REFRESH) {
                            postRefresh();
                        }
                    }

                    // Resetting these lets the next gesture record a fresh startY.
                    isRecored = false;
                    isBack = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    // Covers a gesture that began mid-list: startY is taken at the first move
                    // after the list reaches its top.
                    if (!isRecored && firstItemIndex == 0) {
                        isRecored = true;
                        startY = tempY;
                    }
                    if (state != REFRESHING && isRecored && state != LOADING) {
                        // 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动

                        if (state == RELEASE_To_REFRESH) {

                            // Integer division truncates. With headContentHeight 60, a drag of
                            // 179px gives 59 and drops back to PULL_To_REFRESH, while 180px gives
                            // 60 and stays in release.
                            if (((tempY - startY) / RATIO < headContentHeight)
                                    && (tempY - startY) > 0) {
                                state = PULL_To_REFRESH;
                                changeHeaderViewByState();

                            }
                            // 一下子推到顶了
                            else if (tempY - startY <= 0) {
                                state = DONE;
                                changeHeaderViewByState();
                            }
                            // 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
                        }
                        // The branches run one after another, so a state changed above can be
                        // handled again below in the same move event.
                        if (state == PULL_To_REFRESH) {
                            // 下推到足够大了
                            if ((tempY - startY) / RATIO >= headContentHeight) {
                                state = RELEASE_To_REFRESH;
                                isBack = true;
                                changeHeaderViewByState();
                            }
                            // 下推的距离没有活绊到顶部
                            else if (tempY - startY <= 0) {
                                state = DONE;
                                changeHeaderViewByState();
                            }
                        }
                        // Any downward travel from a finished state starts a new pull.
                        if (state == DONE) {
                            if (tempY - startY > 0) {
                                state = PULL_To_REFRESH;
                                changeHeaderViewByState();
                            }
                        }
                        if (state == PULL_To_REFRESH) {
                            // Padding is the drag divided by RATIO, minus the header height. With
                            // height 60 and a 90px drag, padding is 30 - 60 = -30, so half the
                            // header shows.
                            headView.setPadding(0, (tempY - startY) / RATIO + -1
                                    * headContentHeight, 0, 0);
                        }
                        if (state == RELEASE_To_REFRESH) {
                            headView.setPadding(
                                    0,
                                    (tempY - startY) / RATIO
                                            - headContentHeight, 0, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Always passed on, so the list keeps scrolling and clicking normally around the pull
        // handling.
        return super.onTouchEvent(event);
    }

    /**
     * The arrow image's drawable must be an AnimationDrawable, whether it comes from the theme in
     * init or from setRefreshHeadTheme, or this cast fails.
     */
    private void doAnimationIV() {
        AnimationDrawable anim = (AnimationDrawable) arrowImageView
                .getDrawable();

        anim.start();
    }

    private void clearAnimationIV() {
        AnimationDrawable anim = (AnimationDrawable) arrowImageView
                .getDrawable();
        anim.stop();
        arrowImageView.clearAnimation();
    }

    /**
     * Redraws the header text, visibility, padding and animation for the current state. Callers
     * set state first, then call this.
     */
    private void changeHeaderViewByState() {
        switch (state) {
            case RELEASE_To_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                tipsTextview.setVisibility(View.VISIBLE);
                doAnimationIV();
                tipsTextview.setText("松开刷新...");

                break;
            case PULL_To_REFRESH:

                tipsTextview.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.VISIBLE);

                // 是由RELEASE_To_REFRESH状态转变来的
                if (isBack) {
                    isBack = false;
                    doAnimationIV();
                    tipsTextview.setText("下拉刷新...");
                } else {
                    tipsTextview.setText("下拉刷新...");
                }
                break;

            case REFRESHING:

                // Zero padding shows the whole header while the refresh runs.
                headView.setPadding(0, 0, 0, 0);

                tipsTextview.setText("玩命刷新中...");
                break;
            case DONE:
                // Hides the header and restores the hiding padding, so the next pull starts from
                // fully collapsed.
                headView.setVisibility(View.GONE);
                headView.setPadding(0, -1 * headContentHeight, 0, 0);

                tipsTextview.setText("下拉刷新...");
                clearAnimationIV();
                break;
            case LOADING:
                break;
            default:
                break;
        }
    }

    /**
     * 下拉加载结束
     */
    public void onRefreshComplete() {
        // Clearing isLoadingRefresh lets onRefresh call onPullRefresh again. Without this call, later
        // refreshes are swallowed.
        state = DONE;
        isLoadingRefresh = false;
        changeHeaderViewByState();
    }

    /**
     * 添加更多数据集合等上拉加载完成
     *
     * @param isAdded 如果为false,移除footview
     */
    public void onAddMoreComplete(boolean isAdded) {
        // Needs a footer created earlier, because the footer views are used without null checks.
        if (isAdded) {
            mFooterLoading.setText("更多");
            mFooterPb.setVisibility(View.GONE);
            isLoadingMore = false;

        } else {
            // Removes the footer but leaves isLoadingMore true, so no further load-more fires.
            removeFooterView(mFooterView);
        }
    }

    /**
     * 设置footerview
     */
    public void setFooterView() {
        // The remove must come first: removeFooterView sets isLoadingMore true, and the unlock
        // after the add would otherwise be undone.
        removeFooterView();
        addFooterView(createFooterView());
        isLoadingMore = false;
    }

    /**
     * 设置footerview
     */
    public void setFooterView(String text, int resId) {
        removeFooterView();
        addFooterView(createFooterView(text, resId, false));
        isLoadingMore = false;
    }

    /**
     * 移除FooterView
     */
    public void removeFooterView() {
        if (mFooterView != null) {
            removeFooterView(mFooterView);
            mFooterView = null;
        }
        // With no footer, load-more is locked off.
        isLoadingMore = true;
    }

    //实际下拉加载数据
    private void onRefresh() {
        // Guards against a second onPullRefresh while one is still outstanding.
        if (refreshListener != null && !isLoadingRefresh) {
            isLoadingRefresh = true;
            refreshListener.onPullRefresh();
        }
    }

    private OnScrollListener onMyHandlerListener;

    /**
     * 计算headView的width及height值
     */
    private void measureView(View child) {
        // Builds measure specs as if for an unconstrained parent, so the view reports its natural
        // size before layout. A missing LayoutParams defaults to match-parent width and
        // wrap-content height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
                p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly. Wrap or match heights are measured
        // UNSPECIFIED, so content decides.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * This overload only narrows the parameter type and passes the adapter to ListView.
     */
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }


    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    private boolean isRefreshable;

    /**
     * Setting a listener is also what turns pull-down refresh on.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    /**
     * arrowResId must name an AnimationDrawable, since the header animation casts the arrow's
     * drawable.
     */
    public void setRefreshHeadTheme(int headBgColor, int tipTextColor, int arrowResId) {
        headView.setBackgroundColor(headBgColor);
        tipsTextview.setTextColor(tipTextColor);
        arrowImageView.setImageResource(arrowResId);
    }

    public void setOnMyHandlerListener(OnScrollListener onMyHandlerListener) {
        this.onMyHandlerListener = onMyHandlerListener;
    }
}
