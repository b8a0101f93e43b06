/*
 * Builds a market news screen: a header with a looping pager of hot stocks or ad images, three
 * lead sector items and a two-tab menu, above one list that shows either the flash items (kxInfos)
 * or the headline items (ttInfos). Data comes from two channels. The grid quote request built when
 * the LZ bit is set fills the lead items and schedules its own refreshes in onDataResult. Up to
 * three JSON requests, chosen by the requestFlags bits, are handled in onJsonResult. requestFlags
 * is shared state: pull-to-refresh sets every bit and resets both paging cursors, while load-more
 * and tab switches set a single bit. In initLayout, JSON cached in FileCache fills the views
 * before the first network load. A second copy of the tab menu is shown under the title bar once
 * the real one scrolls up to it.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.CollectionUtil;
import cn.galvizo.FileCache;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader;
import cn.galvizo.ReadStatusManager;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.bean.ADData;
import cn.galvizo.bean.HotStock;
import cn.galvizo.community.data.CLSInfoData;
import cn.galvizo.community.data.CLSInfoJsonData;
import cn.galvizo.community.data.CLSInfoTask;
import cn.galvizo.community.data.HotStockInfoTask;
import cn.galvizo.community.data.HotStockJsonData;
import cn.galvizo.community.data.HotStockTask;
import cn.galvizo.community.data.TCInfoData;
import cn.galvizo.community.data.TCInfoJsonData;
import cn.galvizo.community.data.TCInfoJsonTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.AutoViewPager.AutoScrollViewPager;
import cn.galvizo.std.view.AutoViewPager.RecyclingPagerAdapter;
import cn.galvizo.std.view.AutoViewPager.indicator.CirclePageIndicator;
import cn.galvizo.std.view.HotStockLeadItem;
import cn.galvizo.std.view.HotStockSubTitleBar;
import cn.galvizo.std.view.RoundProgressView;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.std.view.scrollvplv.ClsInfoAdapter;
import cn.galvizo.std.view.scrollvplv.TcInfoAdapter;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Lifecycle hooks tie the parts together: initLayout builds the views, restores the caches and
 * starts the first load. onPause cancels requests and stops the pager, onResume restarts the
 * refresh timer and pager scrolling, and onDestroy cancels requests and releases the image loader.
 * getDataParams and getJsonParams each call showProgress, and every matching result or error
 * callback calls hideProgress.
 */
public class FragHot extends BaseFragment {
    /**
     * The index of each title becomes its menu item id, and ids are compared with TAB_KX (0). So
     * the first title drives the kxInfos list, and any other id drives the ttInfos list.
     */
    private static final String[] menuTitles = {"快讯", "头条"};
    /**
     * The last next-page flag from a headline response, kept so the footer can be restored when
     * the user switches back to that tab without reloading.
     */
    boolean hasMoreTT;
    /**
     * Both adapters share one listView, so a tab switch sets this flag. The next updateListAdapter
     * call then uses setAdapter rather than notifyDataSetChanged, and it clears the flag when it
     * does so.
     */
    boolean needResetAdapter;
    private ImageLoader imageLoader;
    private View zxkxJpView;
    private TextView zxkxJpText;
    /**
     * Comes from the kx cache or from a kx response. Its title fills the header text, and a tap
     * opens its HTML URL when that URL is not empty.
     */
    CLSInfoJsonData.AnalysisInfo jpInfo;
    /**
     * Lives inside headView and scrolls with the list. ghostMenuBar sits in the fixed content
     * layout and is shown when this bar reaches stickyTop. Both are inflated from the same CMenu.
     */
    CMenuBarView topMenuBar;
    CMenuBarView ghostMenuBar;
    /**
     * 精评
     */
    View zxkxJpHeader;
    /**
     * Must be set through setTitleBar before the list scrolls, because onScroll reads its screen
     * position to compute stickyTop.
     */
    CTitleBar titleBar;
    VRefreshListView listView = null;
    /**
     * 用来存储界面头部所有的数据
     */
    private ArrayList<Object> topItems = new ArrayList<Object>();
    /**
     * 首页的HeadView
     */
    private View headView = null;
    /**
     * Filled in layout order (one, two, three). Goods i from a type-18 grid response binds to
     * entry i.
     */
    private ArrayList<HotStockLeadItem> leadItems = new ArrayList<HotStockLeadItem>();
    /**
     * The list ClsInfoAdapter is built on. Load-more appends to it, and a response that arrives
     * while ttLastId is "0" clears it first.
     */
    ArrayList<CLSInfoData> kxInfos = new ArrayList<CLSInfoData>();
    ClsInfoAdapter kxAdapter = null;
    /**
     * The list TcInfoAdapter is built on. It is cleared when a response arrives while
     * subjectLastId is "0", and appended to otherwise.
     */
    ArrayList<TCInfoData> ttInfos = new ArrayList<TCInfoData>();
    TcInfoAdapter ttAdapter = null;
    /**
     * 当前Tab索引
     */
    int currentTab;
    /**
     * The next-page flag from the last kx response. It decides whether the footer is shown when
     * the kx tab is shown again.
     */
    boolean hasMoreKX;
    /**
     * 请求类型，表头，滚动新闻，等
     */
    int requestFlags = LZ | HEADER | KX | TT;
    /**
     * 表头数据
     */
    protected int lastRequestId = 0;
    /**
     * Taken from each accepted grid response's requestId and passed to buildGridParam for the next
     * grid request.
     */
    protected int gridSeqNo = 0;
    /**
     * Paging cursor for the kx list. "0" means the first page: no lastID query is added, and the
     * result replaces kxInfos.
     */
    String ttLastId = "0";
    /**
     * Paging cursor for the headline list, with the same "0" meaning as ttLastId.
     */
    String subjectLastId = "0";
    /**
     * 回到顶部按钮
     */
    ImageView scrollTopView = null;

    /**
     * A buffer reused by every onScroll call for the menu's screen location, so no array is
     * allocated per scroll event.
     */
    int[] menuLocation = new int[2];
    /**
     * Set to -1 until the first onScroll, which stores the screen y of the title bar's bottom
     * edge. For example, a bar at y 50 that is 96 px tall gives 146. The value is cached after
     * that.
     */
    int stickyTop = -1;
    /**
     * Holds a pair: [first visible adapter position, top offset in px]. setSelectionFromTop
     * restores it when the user switches back to the kx tab.
     */
    int[] kxScrollState = new int[2];
    int[] ttScrollState = new int[2];

    /**
     * With flag true (the menu has reached stickyTop), only the current tab's pair is saved, so
     * each tab keeps its own place in its own list. With false, the same pair goes into both
     * arrays. For example, position 0 with top -120 is stored for both, so a tab switch while the
     * header is showing lands at the same header offset.
     */
    private void saveScrollState(boolean flag) {
        if (flag) {
            if (currentTab == TAB_KX) {
                kxScrollState[0] = listView.getFirstVisiblePosition();
                View firstView = listView.getChildAt(0);
                // getChildAt(0) returns null when no rows are laid out, and the offset then falls
                // back to 0.
                kxScrollState[1] = firstView != null ? firstView.getTop() : 0;
            } else {
                ttScrollState[0] = listView.getFirstVisiblePosition();
                View firstView = listView.getChildAt(0);
                ttScrollState[1] = firstView != null ? firstView.getTop() : 0;
            }
        } else {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            final View firstVisibleChild = listView.getChildAt(0);
            int firstVisiblePositionTop = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();
            kxScrollState[0] = firstVisiblePosition;
            kxScrollState[1] = firstVisiblePositionTop;
            ttScrollState[0] = firstVisiblePosition;
            ttScrollState[1] = firstVisiblePositionTop;
        }
    }

    public final void setTitleBar(CTitleBar tb) {
        titleBar = tb;
    }

    @Override
    public final CTitleBar getTitleBar() {
        // Returns titleBar as it is, which is null when setTitleBar was never called.
        return titleBar != null ? titleBar : null;
    }

    /**
     * Opens the sector page (CStock.openBk) for the lead sectors, at the tapped one.
     */
    private void requestGoodsQuote(Vector<CGoods> sectors, int index) {
        // Copies each sector's goodsId in order, so index still points at the tapped sector. For
        // example, with three sectors, index 1 opens the list at the second id.
        int[] ids = new int[sectors.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = sectors.get(i).goodsId;
        }
        CStock.getInstance().openBk(this, ids, index);
    }

    @Override
    public final void initLayout() {
        pageIndex = 240100;
        inflateContent(R.layout.frag_hotstock_layout);
        CStock.getInstance();
        // This loader is shared by the pager pages and the headline adapter. onDestroy releases it
        // and sets it to null.
        imageLoader = new ImageLoader();
        if (titleBar != null) {
            titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

                @Override
                public void onTitleButtonClicked(int id) {
                    if (id == 3) {
                        // 搜索按钮
                        recordBehavior("hot_click_search");
                        openHomePage();
                    }
                }

            });
        }
        scrollTopView = (ImageView) findContentViewById(R.id.hotstock_info_list_scroll_top_iv);
        // Jumps to row 0 (headView) and hides the button. onScroll shows the button again once the
        // menu sticks.
        scrollTopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listView.setSelection(0);
                scrollTopView.setVisibility(View.GONE);
            }

        });
        // Clearing first keeps a second initLayout from adding the three views again. Without it,
        // the list would hold six entries and grid binding would walk stale ones.
        leadItems.clear();
        // Inflated with no parent because the list attaches it later through addHeaderView.
        headView = LayoutInflater.from(getAppContext()).inflate(R.layout.hotstock_headview_layout, null);
        zxkxJpHeader = LayoutInflater.from(getAppContext()).inflate(R.layout.hotvp_zxkx_jp_layout, null);
        // 今日热门
        HotStockSubTitleBar todayhot_subtitlebar = (HotStockSubTitleBar) headView
                .findViewById(R.id.hotstock_head_subtitle_todayhot);
        todayhot_subtitlebar.setOnMoreClickListener(new HotStockSubTitleBar.TitleBarMoreClickListener() {

            @Override
            public void onMoreClick() {
                recordBehavior("hot_click_todayhotstock_more");
                CStock.getInstance().switchFragment(FragHot.this, new FragTodayHotStock(), "FRAG_POPUP_KEY_TODAYHOTSTOCK");
            }

        });
        HotStockSubTitleBar slingpull_subtitlebar = (HotStockSubTitleBar) headView
                .findViewById(R.id.hotstock_head_subtitle_lingzhang);
        slingpull_subtitlebar.setOnMoreClickListener(new HotStockSubTitleBar.TitleBarMoreClickListener() {

            @Override
            public void onMoreClick() {
                recordBehavior("hot_click_lingzhang_more");
                FragAllLZList popup = new FragAllLZList();
                CStock.getInstance().switchFragment(FragHot.this, popup, "FRAG_POPUP_KEY_LZBK_QUOTE");
            }

        });
        headPager = (AutoScrollViewPager) headView.findViewById(R.id.hotstock_head_viewpager);
        headIndicator = (CirclePageIndicator) headView.findViewById(R.id.hotstock_head_viewflowindic);
        // The order of these adds fixes which goods index each lead item shows.
        leadItems.add((HotStockLeadItem) headView.findViewById(R.id.hotstock_lead_one));
        leadItems.add((HotStockLeadItem) headView.findViewById(R.id.hotstock_lead_two));
        leadItems.add((HotStockLeadItem) headView.findViewById(R.id.hotstock_lead_three));
        topMenuBar = (CMenuBarView) headView.findViewById(R.id.top_menubar);
        topMenuBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(
                getAppContext(),
                ThemeResources.QuoteColorNames.quoteMenuBarItemDrawableColor));
        topMenuBar.setBackgroundResource(ThemeUtil
                .resolveId(ThemeResources.QuoteColorNames.menuBarDefBackground));
        topMenuBar.setItemTextColor(getAppContext().getResources().getColorStateList(
                ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteTabBarItemText)));
        // One CMenu is built here and then given to both topMenuBar and ghostMenuBar, so their
        // item ids match.
        int itemCount = menuTitles.length;
        CMenu menu = topMenuBar.newMenu();
        for (int i = 0; i < itemCount; i++) {
            CMenuItem item = menu.add(menuTitles[i]).setItemId(i);
            // Marks the starting tab. currentTab is 0 on first build, so the first title starts
            // selected.
            if (i == currentTab) {
                item.setSelected(true);
            }
        }
        topMenuBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {

            @Override
            public void onMenuItemSelected(CMenuBarView parent, View view, CMenuItem item) {
                // Selecting the tab that is already current does nothing. This check also stops
                // the two bars from selecting each other back and forth.
                if (FragHot.this.currentTab != item.getItemId()) {
                    // Set before updateListAdapter or loadJsonData runs, so the next adapter
                    // update swaps the list to the other tab's adapter.
                    needResetAdapter = true;
                    FragHot.this.currentTab = item.getItemId();
                    // The analysis header is added only on the kx tab and removed on the headline
                    // tab. That extra header is why item clicks subtract 3 on kx and 2 on
                    // headlines.
                    if (currentTab == TAB_KX) {
                        // 快讯
                        listView.addHeaderView(zxkxJpHeader);
                        // When the tab has no data yet, it resets the kx cursor and requests only
                        // KX. Otherwise it reuses the held items and the saved hasMoreKX footer
                        // state.
                        if (CollectionUtil.isEmpty(kxInfos)) {
                            ttLastId = "0";
                            requestFlags = KX;
                            loadJsonData();
                        } else {
                            updateListAdapter(hasMoreKX);
                        }
                        // A saved pair whose sum is 0, such as the initial (0, 0), skips the
                        // restore and leaves the list where setAdapter put it.
                        if (kxScrollState[0] + kxScrollState[1] != 0) {
                            listView.setSelectionFromTop(kxScrollState[0], kxScrollState[1]);
                        }
                    } else {
                        // 头条
                        recordBehavior("hot_click_tt_menu");
                        // Records the tap, then drops the analysis header, which only the kx tab
                        // shows.
                        listView.removeHeaderView(zxkxJpHeader);
                        if (CollectionUtil.isEmpty(ttInfos)) {
                            subjectLastId = "0";
                            requestFlags = TT;
                            loadJsonData();
                        } else {
                            updateListAdapter(hasMoreTT);
                        }
                        if (ttScrollState[0] + ttScrollState[1] != 0) {
                            listView.setSelectionFromTop(ttScrollState[0], ttScrollState[1]);
                        }
                    }
                    // The ghost bar is moved only when its selection differs from the tapped item.
                    // Together with the currentTab check, this ends the exchange between the two
                    // listeners after one round.
                    if (ghostMenuBar.getCurrentSelectedItem() != null
                            && ghostMenuBar.getCurrentSelectedItem().getItemId() != item.getItemId()) {
                        ghostMenuBar.selectMenuItemWithId(item.getItemId(), false);
                    }
                }
            }
        });
        topMenuBar.inflatedByMenu(menu, false);
        ghostMenuBar = (CMenuBarView) findContentViewById(R.id.top_menubar_ghost);
        ghostMenuBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(
                getAppContext(), ThemeResources.QuoteColorNames.quoteMenuBarItemDrawableColor));
        ghostMenuBar.setBackgroundResource(ThemeUtil
                .resolveId(ThemeResources.QuoteColorNames.menuBarDefBackground));
        ghostMenuBar.setItemTextColor(getAppContext().getResources().getColorStateList(
                ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteTabBarItemText)));
        ghostMenuBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {

            @Override
            public void onMenuItemSelected(CMenuBarView parent, View view, CMenuItem item) {
                // The ghost bar keeps no tab logic of its own. It forwards the id to topMenuBar,
                // whose listener does the switch.
                if (topMenuBar != null) {
                    topMenuBar.selectMenuItemWithId(item.getItemId());
                }
            }
        });
        ghostMenuBar.inflatedByMenu(menu, false);
        // Matches the ghost bar to the starting tab so both bars agree before any scroll.
        ghostMenuBar.selectMenuItemWithId(currentTab, false);
        // 精评
        zxkxJpView = zxkxJpHeader.findViewById(R.id.zxkx_jp);
        zxkxJpView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap does nothing until jpInfo is loaded and has a non-empty HTML URL.
                if (jpInfo != null) {
                    if (!TextUtils.isEmpty(jpInfo.getHtmlUrl())) {
                        recordBehavior("hot_click_jp");
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_HOTSTOCK_INFODETAIL_URL", jpInfo.getHtmlUrl());
                        FragmentRouter.navigate(CStock.instance, 240400, parentFragment, bundle);
                    }
                }
            }
        });
        zxkxJpText = (TextView) zxkxJpHeader.findViewById(R.id.zxkx_jp_tv);
        listView = (VRefreshListView) findContentViewById(R.id.hotstock_info_listview);
        listView.setNeedListenScroll(true);
        listView.setOnMyHandlerListener(new AbsListView.OnScrollListener() {
            // True while topMenuBar is at or above stickyTop. It is handed to saveScrollState when
            // scrolling stops.
            boolean headerVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Saving only on idle avoids reading child views on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    saveScrollState(headerVisible);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // titleBar must be non-null here, because its position is read the first time the
                // list scrolls.
                if (stickyTop < 0) {
                    int[] loc = new int[2];
                    View topView = titleBar;
                    topView.getLocationOnScreen(loc);
                    stickyTop = loc[1] + topView.getMeasuredHeight();
                }
                if (topMenuBar != null) {
                    topMenuBar.getLocationOnScreen(menuLocation);
                    // When the menu top reaches the title bar bottom, the ghost bar and the
                    // scroll-top button appear. The visibility checks make saveScrollState(false)
                    // run only at the moment of crossing, in either direction, not on every frame.
                    if (menuLocation[1] <= stickyTop) {
                        if (ghostMenuBar.getVisibility() != View.VISIBLE) {
                            ghostMenuBar.setVisibility(View.VISIBLE);
                            scrollTopView.setVisibility(View.VISIBLE);
                            saveScrollState(false);
                        }
                        headerVisible = true;
                    } else {
                        if (ghostMenuBar.getVisibility() != View.INVISIBLE) {
                            ghostMenuBar.setVisibility(View.INVISIBLE);
                            scrollTopView.setVisibility(View.INVISIBLE);
                            saveScrollState(false);
                        }
                        headerVisible = false;
                    }
                }
            }
        });
        // Pull-to-refresh stops the pager, since showHeadPager restarts it. It sets every request
        // bit and resets both cursors to "0" so the results replace both lists. Then it reloads
        // and restarts the refresh timer.
        listView.setRefreshListener(new VRefreshListView.RefreshListener() {

            @Override
            public void onPullRefresh() {
                stopHeadAutoScroll();
                requestFlags = LZ | HEADER | KX | TT;
                ttLastId = "0";
                subjectLastId = "0";
                onPageActive();
                restartRefreshTimer();
            }

            // Load-more sets only the current tab's bit and keeps that tab's cursor. The request
            // then carries lastID, and the result is appended.
            @Override
            public void onLoadMore() {
                if (currentTab == TAB_KX) {
                    requestFlags = KX;
                } else {
                    requestFlags = TT;
                }
                loadJsonData();
            }

            @Override
            public void onScrolled() {

            }

        });
        // headView is added first, so it is always the first header row, above the analysis
        // header.
        listView.addHeaderView(headView);
        if (currentTab == TAB_KX) {
            // 快讯
            listView.addHeaderView(zxkxJpHeader);
        } else {
            listView.removeHeaderView(zxkxJpHeader);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header rows, so each branch subtracts its own header
                // count before indexing its data list.
                if (currentTab == TAB_KX) {
                    // 快讯
                    final int targetIndex = position - 3;
                    // The index check drops taps on header and footer rows, whose offset positions
                    // fall outside kxInfos.
                    if (kxAdapter != null && CollectionUtil.isValidIndex(kxInfos, targetIndex)) {
                        // Tapping the selected row clears the selection. Tapping any other row
                        // selects it and adds one to its access count, so "12" becomes "13". A
                        // count that is not a number is left as it is by the catch.
                        if (kxAdapter.getSelectedPosition() == targetIndex) {
                            kxAdapter.clearSelection();
                        } else {
                            kxAdapter.setSelectedPosition(targetIndex);
                            CLSInfoData progressItem = kxInfos.get(targetIndex);
                            try {
                                progressItem.setAccessNum(String.valueOf(Integer.valueOf(progressItem.getAccessNum()) + 1));
                            } catch (Exception e) {
                                // 预留，避免数据类型出错
                            }
                        }
                        kxAdapter.notifyDataSetChanged();
                        // For the last item, the selection call is posted 150 ms later, so it runs
                        // after notifyDataSetChanged has laid the list out again.
                        if (targetIndex == kxInfos.size() - 1) {
                            mainHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    listView.setSelection(listView.getBottom());
                                }
                            }, 150L);
                        }
                        // Marking as read happens on every valid tap, whether it selects or clears
                        // the row.
                        ReadStatusManager.getInstance().markReadDelayed(kxInfos.get(targetIndex).getId());
                        recordBehavior("hot_click_kx_item");
                    }
                } else {
                    // 头条
                    final int targetIndex = position - 2;
                    // Unlike the kx branch, there is no selection state here. Each valid tap
                    // counts a read, marks it read and opens the detail page.
                    if (CollectionUtil.isValidIndex(ttInfos, targetIndex)) {
                        TCInfoData progressItem = ttInfos.get(targetIndex);
                        try {
                            // Same count increment as in the kx branch, using Integer.parseInt.
                            // Values that are not numbers are left unchanged.
                            progressItem.setAccessNum(String.valueOf(Integer.parseInt(progressItem.getAccessNum()) + 1));
                        } catch(Exception e) {
                            // 预留，防止数据不规范造成的异常
                        }
                        ReadStatusManager.getInstance().markRead(2, progressItem.getId());
                        ttAdapter.notifyDataSetChanged();
                        // The read mark and count change happen even when the item has no URL.
                        // Only the navigation is skipped.
                        if (!TextUtils.isEmpty(progressItem.getHtmlUrl())) {
                            recordBehavior("hot_click_tt_item");
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_HOTSTOCK_INFODETAIL_URL", progressItem.getHtmlUrl());
                            FragmentRouter.navigate(CStock.instance, 240400, parentFragment, bundle);
                        }
                    }
                }
            }
        });
        // Cached JSON from an earlier session fills the pager, the analysis header and both lists
        // before the network load starts. Cache entries that are missing or empty are skipped.
        FileCache.getInstance();
        String fcot = FileCache.readFile(FC_HOTSTOCK);
        if (!TextUtils.isEmpty(fcot)) {
            HotStockJsonData holder = new HotStockJsonData(fcot);
            topItems.clear();
            // Today's stocks come first and the image entries after them, and the pager pages
            // follow that order.
            if (holder.getTodayList() != null) {
                topItems.addAll(holder.getTodayList());
            }
            topItems.addAll(holder.getImgList());
            showHeadPager();
        }
        FileCache.getInstance();
        fcot = FileCache.readFile(FC_KX);
        if (!TextUtils.isEmpty(fcot)) {
            // The cached analysis entry and items load at startup. kxInfos is still empty here, so
            // appending just fills it.
            CLSInfoJsonData holder = new CLSInfoJsonData(fcot);
            if (holder.getAnalysisInfo() != null) {
                jpInfo = holder.getAnalysisInfo();
                showJpTitle();
            }
            kxInfos.addAll(holder.getDataList());
        }
        FileCache.getInstance();
        fcot = FileCache.readFile(FC_TT);
        if (!TextUtils.isEmpty(fcot)) {
            TCInfoJsonData holder = new TCInfoJsonData(fcot);
            ttInfos.addAll(holder.getDataList());
        }
        // The footer stays off until a network response reports another page.
        updateListAdapter(false);
        // requestFlags still holds all four bits at this point, so the first load asks for
        // everything.
        onPageActive();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause means a result cannot arrive while the fragment is in the
        // background. onResume starts the timer again.
        cancelAllRequests();
        stopHeadAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        restartRefreshTimer();
        startHeadAutoScroll();
    }

    private void startHeadAutoScroll() {
        // With one page or none, there is nothing to auto-scroll. Stopping first keeps a second
        // start from stacking on a running one.
        if (topItems.size() > 1) {
            // stopHeadAutoScroll applies the same size check, so starting and stopping agree about
            // when the pager is moving.
            stopHeadAutoScroll();
            headPager.startAutoScroll();
        }
    }

    /**
     * Stops the head pager auto-scroll. It guards on the same item count as startHeadAutoScroll,
     * which starts it.
     */
    final void stopHeadAutoScroll() {
        if (topItems.size() > 1) {
            headPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllRequests();
        // Setting the loader to null makes the pager's image calls, which check for null, skip
        // images after destroy.
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
    }

    /**
     * Sets the footer from hasNextPage, then updates the current tab's adapter.
     */
    private void updateListAdapter(boolean hasNextPage) {
        if (hasNextPage) {
            listView.setFooterView();
        } else {
            listView.removeFooterView();
        }
        // Each adapter is created the first time its tab is shown, then either set again after a
        // tab switch or just notified after new data.
        if (currentTab == TAB_KX) {
            // 快讯
            if (kxAdapter == null) {
                kxAdapter = new ClsInfoAdapter(CStock.getInstance(), kxInfos);
                kxAdapter.setParentFragment(this);
                needResetAdapter = false;
                listView.setAdapter(kxAdapter);
            } else if (needResetAdapter) {
                needResetAdapter = false;
                listView.setAdapter(kxAdapter);
            } else {
                kxAdapter.notifyDataSetChanged();
            }
        } else {
            // 头条
            if (ttAdapter == null) {
                ttAdapter = new TcInfoAdapter(CStock.getInstance(), ttInfos);
                ttAdapter.setParentFragment(this);
                needResetAdapter = false;
                listView.setAdapter(ttAdapter);
                // Only the headline adapter gets the image loader.
                ttAdapter.setImageLoader(imageLoader);
            } else if (needResetAdapter) {
                needResetAdapter = false;
                listView.setAdapter(ttAdapter);
            } else {
                ttAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With an empty topItems it does nothing, so the pager keeps what it had.
     */
    private void showHeadPager() {
        if (topItems.size() > 0) {
            headPager.setAdapter(new HotPagerAdapter(CStock.getInstance()));
            // 设置指示线下表的索引总数
            headPager.setRealCount(topItems.size());
            headIndicator.setViewPager(headPager);
            headIndicator.requestLayout();
            headPager.setInterval(2000L);
            // getCount is Integer.MAX_VALUE, so the pager starts far from 0 and can be swiped both
            // ways. With 4 items the start page is 4000, and 4000 % 4 = 0 shows the first item.
            headPager.setCurrentItem(topItems.size() * 1000);
            startHeadAutoScroll();
        }
    }

    /**
     * Cancelling first means an older request cannot deliver a result after the new load starts.
     */
    @Override
    public final void onPageActive() {
        cancelAllRequests();
        loadJsonData();
    }

    @Override
    public final List<YMDataParam> getDataParams() {
        // One grid request is built only when the LZ bit is set. Otherwise the list comes back
        // empty.
        showProgress();
        List<YMDataParam> paramsList = new ArrayList<YMDataParam>();
        if (hasRequestFlag(LZ)) {
            YMDataParam dp = buildGridParam((short) lastRequestId, gridSeqNo);
            dp.addFlag(8);
            paramsList.add(dp);
        }
        return paramsList;
    }

    private boolean hasRequestFlag(int flagMask) {
        // For example, with requestFlags = KX (4), the mask LZ (1) gives 4 & 1 = 0, so the result
        // is false.
        return (requestFlags & flagMask) != 0;
    }

    /**
     * A grid result is used only when it has the normal UI type, is present and valid, and its
     * securityType equals the requested grid type. Any other result only hides the progress.
     */
    @Override
    public final void onDataResult(YMDataParam param, Bundle resultBundle) {
        hideProgress();
        super.onDataResult(param, resultBundle);
        if (param.getCmd() == 21431) {
            byte type = resultBundle.getByte("grid_ui_type");
            if (type == YMGridDataParam.UI_TYPE_NORMAL) {
                // 实时行情
                resultBundle.setClassLoader(CGridData.class.getClassLoader());
                CGridData cgd = resultBundle.getParcelable("griddata");
                if (cgd != null && !(cgd.isInvalid()) && (cgd.securityType == ((YMGridDataParam) param).getGridType())) {
                    // 更新最后一个序号
                    gridSeqNo = cgd.requestId;
                    // 是否为缓存数据
                    final boolean fromCache = resultBundle.getBoolean("iscache");
                    if (cgd != null) {
                        cgd.fillNames(getActivity());
                    }
                    if (param instanceof YMGridDataParam) {
                        if (((YMGridDataParam) param).getGridType() == 18) {
                            // 灵掌个股
                            final Vector<CGoods> vector = cgd.getGoodsList();
                            // Binds at most three goods. With fewer goods than items, the extra
                            // lead items keep their earlier content and click listener.
                            for (int i = 0; i < leadItems.size(); i++) {
                                if (i < vector.size()) {
                                    final int index = i;
                                    leadItems.get(i).bindGoods(vector.get(i));
                                    // The whole vector is captured, so a tap opens the sector page
                                    // at this item's place in the full list.
                                    leadItems.get(i).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            recordBehavior("hot_click_lingzhang");
                                            requestGoodsQuote(vector, index);
                                        }
                                    });
                                }
                            }
                        }
                        if (type == YMGridDataParam.UI_TYPE_NORMAL) {
                            final CGridData gridData = cgd;
                            // A response for another sort field triggers an immediate refresh.
                            // A matching one waits getRefreshDelay(), unless c is set, in which
                            // case requests stop.
                            if (gridData.sortField != lastRequestId) {
                                // 另一个表头请求
                                scheduleRefreshAt(fromCache, 0);
                            } else if (gridData != null && !(gridData.finished)) {
                                // A matching sort field that is not finished waits
                                // getRefreshDelay() before the next request.
                                scheduleRefreshAt(fromCache, getRefreshDelay());
                            } else {
                                cancelAllRequests();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onDataError(YMDataParam param, String code) {
        hideProgress();
        return super.onDataError(param, code);
    }

    @Override
    public final List<YMJsonParam> getJsonParams() {
        // Checks HEADER, then KX, then TT, so a full refresh sends three JSON requests and a
        // load-more sends one.
        showProgress();
        ArrayList<YMJsonParam> jsonParamsList = new ArrayList<YMJsonParam>();
        if (hasRequestFlag(HEADER)) {
            // 今日热门
            YMJsonParam jsonParam = new YMJsonParam(
                    "http://mt.app.example/platform/GlamorStock/HotList");
            jsonParam.requestMode = 1;
            jsonParam.setResultType(1);
            jsonParam.taskClassName = HotStockTask.class.getName();
            jsonParamsList.add(jsonParam);
        }
        if (hasRequestFlag(KX)) {
            // 快讯
            String url = "http://mt.app.example/platform/jiepan/TinyCaiLianList";
            // A non-"0" cursor is sent as a query. For example, ttLastId "8812" adds ?lastID=8812.
            if (!"0".equals(ttLastId)) {
                url += ("?lastID=" + ttLastId);
            }
            YMJsonParam jsonParam = new YMJsonParam(url);
            jsonParam.requestMode = 0;
            jsonParam.setResultType(1);
            jsonParam.taskClassName = CLSInfoTask.class.getName();
            jsonParamsList.add(jsonParam);
        }
        if (hasRequestFlag(TT)) {
            // 头条
            String url = "http://mt.app.example/platform/jiepan/subject";
            if (!"0".equals(subjectLastId)) {
                url += ("?lastID=" + subjectLastId);
            }
            YMJsonParam jsonParam = new YMJsonParam(url);
            jsonParam.requestMode = 0;
            jsonParam.setResultType(1);
            jsonParam.taskClassName = TCInfoJsonTask.class.getName();
            jsonParamsList.add(jsonParam);
        }
        return jsonParamsList;
    }

    /**
     * Each response carries one taskClassName, so at most one of the three blocks runs for it. The
     * refresh spinner ends on every result.
     */
    @Override
    public final void onJsonResult(YMJsonParam param, Bundle resultBundle) {
        super.onJsonResult(param, resultBundle);
        hideProgress();
        listView.onRefreshComplete();
        if (param.taskClassName.equals(HotStockTask.class.getName())) {
            // 今日热门
            resultBundle.setClassLoader(HotStockTask.class.getClassLoader());
            HotStockJsonData holder = resultBundle.getParcelable("json");
            if (holder != null) {
                // Header data replaces topItems, rebuilds the pager and overwrites the header
                // cache each time, whatever bits are set.
                topItems.clear();
                if (holder.getTodayList() != null) {
                    topItems.addAll(holder.getTodayList());
                }
                topItems.addAll(holder.getImgList());
                showHeadPager();
                FileCache.getInstance();
                FileCache.writeFile(FC_HOTSTOCK, holder.getJson());
            }
        }
        if (CLSInfoTask.class.getName().equals(param.taskClassName)) {
            // 快讯
            if ("0".equals(ttLastId)) {
                // A first-page response clears kxInfos before reading the bundle.
                kxInfos.clear();
            }
            resultBundle.setClassLoader(CLSInfoJsonData.class.getClassLoader());
            CLSInfoJsonData holder = resultBundle.getParcelable("json");
            if (holder != null) {
                // The server's lastId becomes the next load-more cursor.
                ttLastId = holder.getLastId();
                // An empty lastId is stored as "", which is not "0". The next kx request then
                // still adds ?lastID= with an empty value, and its result is appended.
                if (TextUtils.isEmpty(ttLastId)) {
                    ttLastId = "";
                }
                if (holder.getAnalysisInfo() != null) {
                    jpInfo = holder.getAnalysisInfo();
                    showJpTitle();
                }
                // updateListAdapter acts on the current tab, so if the user is on the headline
                // tab, the call below notifies that tab's adapter instead.
                kxInfos.addAll(holder.getDataList());
                hasMoreKX = holder.hasNextPage();
                updateListAdapter(hasMoreKX);
                // The kx cache is written only on a full refresh, so load-more pages never
                // overwrite the first-page cache.
                if (requestFlags == (LZ | HEADER | KX | TT)) {
                    FileCache.getInstance();
                    FileCache.writeFile(FC_KX, holder.getRawJson());
                }
            }
        }
        if (TCInfoJsonTask.class.getName().equals(param.taskClassName)) {
            // 头条
            if ("0".equals(subjectLastId)) {
                ttInfos.clear();
            }
            resultBundle.setClassLoader(TCInfoJsonData.class.getClassLoader());
            TCInfoJsonData holder = resultBundle.getParcelable("json");
            if (holder != null) {
                subjectLastId = holder.getLastId();
                if (TextUtils.isEmpty(subjectLastId)) {
                    // An empty headline cursor goes back to "0", so the next load-more fetches the
                    // first page again and clears ttInfos.
                    subjectLastId = "0";
                }
                ttInfos.addAll(holder.getDataList());
                hasMoreTT = holder.isHasNextPage();
                updateListAdapter(hasMoreTT);
                if (requestFlags == (LZ | HEADER | KX | TT)) {
                    FileCache.getInstance();
                    FileCache.writeFile(FC_TT, holder.getJson());
                }
            }
        }
    }

    private void showJpTitle() {
        // Does nothing until the header text view is found and an analysis entry exists.
        if (zxkxJpText != null && jpInfo != null) {
            zxkxJpText.setText(jpInfo.getTitle());
        }
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String code) {
        hideProgress();
        listView.onRefreshComplete();
        if (param.taskClassName.equals(HotStockTask.class.getName())) {
            // 今日热门
            if (topItems.size() == 0) {
                // When the header request fails and nothing was loaded or cached, a placeholder
                // ADData with a drawable index is added, so the pager shows a local image.
                ADData adData = new ADData();
                adData.index = R.drawable.load_data_fiad;
                topItems.add(adData);
                showHeadPager();
            }
        }
        // Only the list task ids turn the footer off on error.
        if (param.taskClassName.equals(CLSInfoTask.class.getName())
                || param.taskClassName.equals(TCInfoJsonTask.class.getName())) {
            // This turns the footer off for the current tab, even when the failed request belongs
            // to the other tab.
            updateListAdapter(false);
        }
        return super.onJsonError(param, code);
    }

    /**
     * Serves pages from the outer topItems, so when showHeadPager refills topItems, the pages
     * change with it. Each page is either a hot stock card or an ad image.
     */
    final class HotPagerAdapter extends RecyclingPagerAdapter {
        private Context context;
        private QuoteFormatter quoteFormatter = new QuoteFormatter();

        public HotPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            // Effectively endless. Real pages are picked by position modulo the topItems size in
            // getPageView.
            return Integer.MAX_VALUE;
        }

        final class ViewHolder {
            TextView stockNameText;// 股票名
            TextView stockCodeText;// 股票代码
            TextView stockAboutText;// 文本
            TextView bigOrderText;// 大单净买
            TextView ratingText;// 评级
            View stockItemView;// 股票item
            ImageView adImage;// 广告图片
            ImageView adLoadImage;// 广告图片
            View adLoadParent;// 广告图片
            RoundProgressView fundProgress;// 资金
            RoundProgressView ratingProgress;// 评级
            TextView exceedText;// 超过**股票
            ImageView rankImage;// 利好
        }

        @Override
        public final View getPageView(int position, View convertView) {
            ViewHolder holder;
            // Each recycled page keeps its ViewHolder in the view tag, so the lookups run once per
            // inflated page.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.hotstock_pageritem_layout, null);
                holder.stockNameText = (TextView) convertView.findViewById(R.id.pager_item_stock_name_tv);
                holder.stockCodeText = (TextView) convertView.findViewById(R.id.pager_item_stock_code_tv);
                holder.stockAboutText = (TextView) convertView.findViewById(R.id.pager_item_stock_about_tv);
                holder.bigOrderText = (TextView) convertView.findViewById(R.id.pager_item_dadan_tv);
                holder.ratingText = (TextView) convertView.findViewById(R.id.pager_item_pingji_tv);
                holder.stockItemView = convertView.findViewById(R.id.pager_stock_item_view);
                holder.adImage = (ImageView) convertView.findViewById(R.id.pager_ad_item_view);
                holder.adLoadImage = (ImageView) convertView.findViewById(R.id.pager_ad_load_fiad_item_view);
                holder.adLoadParent = convertView.findViewById(R.id.pager_ad_load_fiad_parent_item_view);
                holder.fundProgress = (RoundProgressView) convertView.findViewById(R.id.pager_item_zijin_round);
                holder.ratingProgress = (RoundProgressView) convertView.findViewById(R.id.pager_item_pingji_round);
                holder.exceedText = (TextView) convertView.findViewById(R.id.pager_item_chaoguo_tv);
                holder.rankImage = (ImageView) convertView.findViewById(R.id.pager_item_lihao_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int holderSize = topItems.size();
            // Negative positions and an empty topItems return the view without binding. With 3
            // items, position 3001 maps to 3001 % 3 = 1, the second item.
            if (position >= 0 && holderSize != 0) {
                position = position % holderSize;
                Object object = topItems.get(position);
                if (object instanceof HotStock) {
                    final HotStock stock = (HotStock) object;
                    holder.adImage.setVisibility(View.GONE);
                    holder.adLoadParent.setVisibility(View.GONE);
                    holder.stockItemView.setVisibility(View.VISIBLE);
                    holder.stockNameText.setText(stock.getStockName());
                    // One formatter is shared by all fields, so fieldType must be set before each
                    // value is formatted.
                    quoteFormatter.fieldType = -2;
                    quoteFormatter.value = Long.parseLong(stock.getStockCode());
                    holder.stockCodeText.setText(quoteFormatter.formatValue());
                    holder.stockAboutText.setText(stock.getTitle());
                    quoteFormatter.fieldType = 5;
                    quoteFormatter.value = Long.parseLong(stock.getMajorFundsInflow());
                    holder.bigOrderText.setText(quoteFormatter.formatValue());
                    holder.ratingText.setText(stock.getAppraise());
                    // The click listener is replaced on every bind, so a recycled page opens the
                    // stock it shows now.
                    holder.stockItemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            recordBehavior("hot_click_todathotstock");
                            FragHotStockDetail popup = new FragHotStockDetail();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_HOTSTOCKDETAIL_OBJECT", stock);
                            popup.setArguments(bundle);
                            CStock.getInstance().switchFragment(FragHot.this, popup, "FRAG_POPUP_HOT_STOCK_DETAIL");
                        }
                    });
                    // 大户资金
                    holder.fundProgress.setProgress(RoundProgressView.computePercent(
                            Long.parseLong(stock.getMajorFundsInflow()), Long.parseLong(stock.getTotalFundsInflow())));
                    holder.exceedText.setText("超过" + stock.getOrderRatio() + "%股票");
                    holder.ratingProgress.setProgress(Integer.parseInt(stock.getOrderRatio()));
                    // The rank image is loaded only when a URL exists and the loader has not been
                    // released.
                    if (!TextUtils.isEmpty(stock.getImgUrl()) && imageLoader != null) {
                        imageLoader.display(holder.rankImage, stock.getImgUrl());
                    }
                } else if (object instanceof ADData) {
                    final ADData adData = (ADData) object;
                    holder.adImage.setVisibility(View.VISIBLE);
                    holder.adLoadParent.setVisibility(View.GONE);
                    holder.stockItemView.setVisibility(View.GONE);
                    // An ad with an image URL shows that image and, on tap, opens its link when
                    // the link is not empty.
                    if (!TextUtils.isEmpty(adData.imgUrl) && imageLoader != null) {
                        imageLoader.display(holder.adImage, adData.imgUrl);
                        holder.adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(adData.url)) {
                                    recordBehavior("hot_click_ad");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("frag_url",
                                            adData.url);
                                    FragmentRouter.navigate(
                                            CStock.getInstance(),
                                            1000000, FragHot.this,
                                            bundle);
                                }

                            }
                        });
                    } else if (adData.index > 0) {
                        // A positive index with no image URL is the local placeholder from
                        // onJsonError, so the load-failed layout is shown instead.
                        holder.adImage.setVisibility(View.GONE);
                        holder.adLoadParent.setVisibility(View.VISIBLE);
                        holder.adLoadImage.setImageResource(adData.index);
                    }
                }
            }
            return convertView;
        }
    }
    /**
     * 灵掌行情数据
     */
    private static final int LZ = 1;
    /**
     * 表头数据
     */
    private static final int HEADER = 2;
    /**
     * 快讯数据
     */
    private static final int KX = 4;
    /**
     * 头条数据
     */
    private static final int TT = 8;
    /**
     * Set in initLayout. showHeadPager and the auto-scroll helpers use it, and the last two only
     * when topItems holds more than one item.
     */
    private AutoScrollViewPager headPager = null;
    /**
     * 头部循环下边的小点
     */
    private CirclePageIndicator headIndicator = null;
    /**
     * 当前选中的Bar
     */
    private static final int TAB_KX = 0;
    /**
     * These keys name the FileCache entries. initLayout reads them, and onJsonResult writes them.
     */
    private static final String FC_TT = "KEY_FILECHACHE_TT";
    private static final String FC_KX = "KEY_FILECHACHE_KX";
    /**
     * 表头总概
     */
    private static final String FC_HOTSTOCK = "KEY_FILECHACHE_HOTSTOCK";
}
