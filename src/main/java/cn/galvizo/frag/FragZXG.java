/*
 * Drives a two-page watchlist screen held in a ViewFlipper: a quote list for the user's saved
 * stock codes and a list of simulated-trading holdings, with the active page saved in default
 * shared preferences under "zxg_is_zxzj". On the watchlist page, loadOptionalStocks seeds rows
 * from DataCenter, buildRequests assembles grid, goods and minute requests chosen by a bitmask,
 * and onDataResult writes grid rows back into items and schedules the refresher runnables. On the
 * holdings page, getJsonParam and onJsonResult turn the JSON holdings into StockItem rows, then a
 * follow-up grid request fills their change text and order. Both scroll listeners, the request
 * builder and the result handler share the window fields firstVisible, serverOffset, visibleCount,
 * visibleCodes, dataDirty and goodsCache.
 */
package cn.galvizo.frag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.galvizo.CacheDatabase;
import cn.galvizo.CollectionUtil;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.guider.GuideOverlay;
import cn.galvizo.guider.GuidePopup;
import cn.galvizo.guider.GuiderInfo;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.monichaogu.TradeUtils;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.AddStocksFooter;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.std.view.YMDPPicCurView;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.swipemenulistview.SwipeMenu;
import cn.galvizo.widget.swipemenulistview.SwipeMenuCreator;
import cn.galvizo.widget.swipemenulistview.SwipeMenuItem;
import cn.galvizo.widget.swipemenulistview.SwipeMenuListView;
import cn.galvizo.widget.swipemenulistview.SwipeMenuOptionInterface;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.AppUtil;
import com.galvizo.data.CacheRequest;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgSecushareList;
import com.galvizo.data.json.CMncgSecushareListItem;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.RankColumnConfig;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.json.MncgSecushareListTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsMinuteParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragZXG extends BaseFragment implements View.OnClickListener {
    /**
     * Size of the request window in rows. It is static, so every instance shares it; the scroll
     * listeners only ever raise it, to the visible row count plus 5, and never lower it.
     */
    static int visibleCount = 15;
    /**
     * Static and public, so only the first onResume of any instance runs the cache reset and name
     * fill; after that it stays false.
     */
    public static boolean firstResume = true;
    private SwipeMenuListView zxgList;
    SwipeMenuListView mnccList;
    private LinearLayout titleCenterArea;
    public CTitleBar titleBar;
    /**
     * Set to true when a grid response reports it is not finished, then passed to the next grid
     * request through setHasMore.
     */
    private boolean hasMore;
    /**
     * True while the holdings page is shown. refreshMode reloads it from preferences, so a value
     * set here lasts only if saveMode stores it first.
     */
    boolean showProfit;
    private boolean needsReload;

    private GuidePopup guider;
    /**
     * 0 means no guide, 1 is for a registered user whose list just filled, 2 for an unregistered
     * one. loadOptionalStocks chooses it and the public showGuider() replays it.
     */
    private int guiderType;
    /**
     * Each sort header's content description holds the sort state: null, "↑" or "↓". toggleSort
     * and onJsonResult read that state, not the header text.
     */
    TextView sortPriceView;
    private TextView sortChangeView;

    private AddStocksFooter zxgEmptyFooter;
    private AddStocksFooter mnccEmptyFooter;
    private AddStocksFooter addFooter;

    private Runnable gridRefresher;
    private Runnable goodsRefresher;
    private Runnable minuteRefresher;

    private YMDPPicCurView pictureView;
    public FragHQ hqFragment;
    private View centerView;
    private ViewFlipper flipper;
    private RadioGroup navGroup;
    /**
     * The same list instance is handed to WatchlistAdapter, so clearing or refilling it changes
     * the adapter's data directly; it holds CGoods rows.
     */
    ArrayList<Object> items = new ArrayList<Object>();
    private QuoteFormatter valueFormatter = new QuoteFormatter();
    private WatchlistAdapter zxgAdapter = null;
    MnccAdapter mnccAdapter = null;
    private boolean hasAddedStocks;

    /**
     * Group type sent with the watchlist grid request and used to pick its market type and
     * full-request rule; 12 is also the group type hard-coded in the holdings grid request.
     */
    short quoteType = 12;
    /**
     * 0 means unsorted, a negative field type means ascending and a positive one descending, as
     * set by toggleSort; e.g. the first tap on the price header gives -2.
     */
    short sortOrder = 0;
    private String groupName = "自选股";
    /**
     * Values seen by the previous buildRequests; a change in either one forces a full grid
     * request.
     */
    private short lastQuoteType = 0;
    private short lastSortOrder = 0;

    protected int defaultPage = 1;

    public FragZXG() {
    }

    public FragZXG(int savePosition) {
        savedPosition = savePosition;
    }

    int firstVisible = 0;// 本地的请求缓存起始位置（客户端）
    int totalCount = 0;
    int serverOffset = 0;// 服务器端请求的偏移值
    /**
     * Maps goods id to its CGoods. prefetchQuotes skips any code already in it, and resetCache and
     * toggleSort clear it.
     */
    private SparseArray<Object> goodsCache = new SparseArray<Object>();
    int scrollState = 0;// 滚动状态
    protected CUserOptionalStockInfo optionalInfo = null;
    /**
     * Codes already seen in this session; uploaded through updateOptionalStocks when a pending
     * user's downloaded list comes back empty.
     */
    private List<Integer> stockCodes = new ArrayList<Integer>();
    private ArrayList<Integer> flaggedCodes = new ArrayList<Integer>();
    /**
     * While true, the next non-fund grid request asks for a full response. It clears only when a
     * response's total matches the number of codes sent.
     */
    private boolean dataDirty = true;

    /**
     * Codes in server sort order from the last complete grid response. Row taps open quotes
     * against this array, and an empty array means the order is unknown.
     */
    public int[] visibleCodes = new int[0];

    /**
     * Holdings rows: null before the first JSON result, and an empty array after an empty one.
     */
    StockItem[] simulatedItems = null;

    /**
     * Bit 1 asks for the grid, bit 2 the picture view's goods quote, and bit 4 its minute data; 7
     * asks for all three.
     */
    private int requestMask = 7;
    /**
     * Raw first visible position from the last onScroll, used to prefetch names once a grid result
     * arrives.
     */
    int lastFirstVisible = 0;

    /**
     * Updated with the first visible row only while a list is scrolling; the second constructor
     * gives its starting value.
     */
    int savedPosition;

    /**
     * 设置行情
     */
    public final void setHqFragment(FragHQ fragment) {
        hqFragment = fragment;
    }

    @Override
    public final void initLayout() {
        pageIndex = 20100;
        // The layout must be inflated here, because every findViewById call below depends on it.
        inflateContent(R.layout.cstock_hq_zxg);

        sortPriceView = (TextView) findViewById(R.id.tvZxgZxj);
        sortChangeView = (TextView) findViewById(R.id.tvZxgZdf);
        sortPriceView.setOnClickListener(this);
        sortChangeView.setOnClickListener(this);
        getRootView().setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManBg));

        // Inflated with no parent; its nav area becomes the title bar's custom view, and the radio
        // group inside it switches pages.
        centerView = getInflater().inflate(
                R.layout.cstock_zxg_centerarea, null);
        titleCenterArea = (LinearLayout) centerView
                .findViewById(R.id.ll_nav_bg);

        navGroup = (RadioGroup) centerView.findViewById(R.id.rg_title);
        // Each branch saves the mode before calling refreshMode, because refreshMode reads the
        // mode back from preferences; calling it first would switch back to the stored page.
        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zxg: {
                        recordBehavior("zxg_item_zxg");
                        showProfit = false;
                        saveMode(showProfit);
                        refreshMode();
                    }
                    break;
                    case R.id.rb_mncc:
                        recordBehavior("zxg_item_zmncc");
                        showProfit = true;
                        saveMode(showProfit);
                        refreshMode();
                        break;
                }
            }
        });

        // titleBar must have been given through setTitleBar before this runs; if it is null, the
        // icons and click handling are not set up.
        if (titleBar != null) {
            titleBar.setIcon(0,
                    ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ZxgColorNames.bianji));
            titleBar.setCustomTitleView(titleCenterArea);
            titleBar.setIcon(2, null);
            titleBar.setIcon(
                    3,
                    ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ZxgColorNames.icZxgSearchAlt));
            // Positions 0 and 3 match the edit and search icons set just above; position 2 was
            // cleared.
            titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
                @Override
                public void onTitleButtonClicked(int position) {
                    if (position == 3) {
                        recordBehavior("zxg_to_search");
                        openHomePage();
                    }
                    if (position == 0) {
                        recordBehavior("zxg_to_zxgl");
                        FragmentRouter.navigate(getActivity(), 20300,
                                FragZXG.this, null);
                    }
                }
            });
        }

        flipper = (ViewFlipper) findViewById(R.id.vf_zxg);
        zxgList = (SwipeMenuListView) findViewById(R.id.lv_zxg_smlv);
        mnccList = (SwipeMenuListView) findViewById(R.id.lv_mncc_smlv);
        zxgEmptyFooter = (AddStocksFooter) findViewById(R.id.lv_zxg_smlv_emptyview);
        mnccEmptyFooter = (AddStocksFooter) findViewById(R.id.lv_mncc_smlv_emptyview);
        zxgList.setEmptyView(zxgEmptyFooter);
        zxgEmptyFooter.getIcon().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openHomePage();
            }
        });

        // Built once and kept across layouts. loadOptionalStocks decides whether it is attached as
        // a list footer.
        if (addFooter == null) {
            addFooter = new AddStocksFooter(CStock.getInstance());

            addFooter.getIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHomePage();
                }
            });
        }

        // Both lists share this creator, so menu index 0 is always buy and index 1 sell, as the
        // two click listeners below expect.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) { // 买入
                SwipeMenuItem buyItem = new SwipeMenuItem(getAppContext());
                buyItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x78,
                        0x71)));
                // set item width
                buyItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                        CStock.getInstance().getResources().getDisplayMetrics()));
                // set item title
                buyItem.setTitle("买入");
                // set item title fontsize
                buyItem.setTitleSize(17);
                // set item title font color
                buyItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(buyItem);

                // create "卖出" item
                SwipeMenuItem sellItem = new SwipeMenuItem(getAppContext());
                sellItem.setBackground(new ColorDrawable(Color.rgb(0xFD, 0x5B,
                        0x52)));
                // set item width
                sellItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                        CStock.getInstance().getResources().getDisplayMetrics()));
                // set item title
                sellItem.setTitle("卖出");
                // set item title fontsize
                sellItem.setTitleSize(17);
                // set item title font color
                sellItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(sellItem);
            }
        };

        zxgList.setMenuCreator(creator);
        mnccList.setMenuCreator(creator);

        zxgList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0: // 买入
                        recordBehavior("zxg_to_trade");
                        // Direction 1 opens the trade page to buy and 2 to sell, for the CGoods
                        // taken from items at the menu position.
                        openTradeApp((byte) 1,
                                (CGoods) items.get(position), FragZXG.this);
                        break;
                    case 1: // 卖出
                        recordBehavior("zxg_to_trade");
                        openTradeApp((byte) 2,
                                (CGoods) items.get(position), FragZXG.this);
                        break;
                }
            }
        });
        mnccList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0: // 买入
                        recordBehavior("zxg_mncc_to_trade");
                        StockItem stock = simulatedItems[position];

                        // With a simulated-trading counter account, opens that stock's detail page
                        // with direction 1 (buy) or 2 (sell); without one, opens the
                        // simulated-trading home page instead.
                        if (DataCenter.getInstance().getUserInfo().getCounterAccount() != null) {
                            ((CStock) getActivity()).openMncgMyDetailsByStock(
                                    FragZXG.this, stock.code, 1);
                        } else {
                            ((CStock) getActivity()).openMncgHome(FragZXG.this);
                        }
                        break;
                    case 1: // 卖出
                        recordBehavior("zxg_mncc_to_trade");
                        StockItem stock2 = simulatedItems[position];

                        if (DataCenter.getInstance().getUserInfo().getCounterAccount() != null) {
                            ((CStock) getActivity()).openMncgMyDetailsByStock(
                                    FragZXG.this, stock2.code, 2);
                        } else {
                            ((CStock) getActivity()).openMncgHome(FragZXG.this);
                        }
                        break;
                }
            }
        });

        // set SwipeListener
        zxgList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                Log.d("onSwipeStart", position + "");
            }

            @Override
            public void onSwipeEnd(int position) {
                // List positions run one ahead of items, so row 1 maps to items[0]; any position
                // outside items is ignored.
                int pos = position - 1;
                if (pos < 0 || pos >= items.size()) {
                    return;
                }
                if (items.get(pos) instanceof CGoods) {
                    CGoods g = (CGoods) items.get(pos);
                    if (CGoods.isTradable(g.goodsId)) {
                        // Guide 3 can show only on the watchlist page, for an unregistered user
                        // who has just swiped a tradable row.
                        if (!showProfit
                                && !DataCenter.getInstance().getUserInfo()
                                .isRegistered()) {
                            showGuider(3);
                        }
                    }
                }
            }

            @Override
            public boolean isNeedSwipping(int position) {
                // A row can be swiped only when it maps to a tradable CGoods; every other
                // position, including the offset row 0, cannot.
                int pos = position - 1;
                if (pos < 0 || pos >= items.size()) {
                    return false;
                }

                if (items.get(pos) instanceof CGoods) {
                    CGoods g = (CGoods) items.get(pos);
                    return CGoods.isTradable(g.goodsId);
                }
                return false;
            }
        });

        mnccList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }

            @Override
            public boolean isNeedSwipping(int position) {
                int pos = position - 1;
                if (pos < 0 || pos >= simulatedItems.length) {
                    return false;
                }

                // Same position shift as the watchlist, checked here against the holdings array.
                return CGoods.isTradable(simulatedItems[pos].code);
            }
        });

        zxgList.setRefreshListener(new VRefreshListView.RefreshListener() {
            @Override
            public void onPullRefresh() {
                // Pull-to-refresh on the watchlist cancels and re-sends the data requests; the
                // holdings list reloads its JSON instead.
                onPageActive();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onScrolled() {
            }
        });

        mnccList.setRefreshListener(new VRefreshListView.RefreshListener() {
            @Override
            public void onPullRefresh() {
                loadJsonData();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onScrolled() {
            }
        });

        zxgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the quote page over the server-sorted visibleCodes, with the tapped row
                // shifted by one to give the index.
                if (visibleCodes != null) {
                    recordBehavior("zxg_to_quote");
                    ((CStock) getActivity()).openQuote(FragZXG.this, null,
                            visibleCodes, position - 1, null);
                }
            }
        });

        mnccList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (simulatedItems != null) {
                    // Codes are copied in display order, so position - 1 indexes the tapped
                    // holding; no quote page opens when there are no holdings.
                    int[] codes = null;
                    int count = simulatedItems.length;
                    if (count > 0) {
                        codes = new int[count];
                        for (int i = 0; i < count; i++) {
                            codes[i] = simulatedItems[i].code;
                        }
                    }

                    if (codes != null) {
                        recordBehavior("zxg_mncc_to_quote");
                        ((CStock) getActivity()).openQuote(FragZXG.this, null,
                                codes, position - 1, null);
                    }
                }
            }
        });

        /**
         * 自选行情列表滚动监听
         */
        zxgList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // Going idle resets serverOffset to 0 and re-sends requests; a touch scroll
                // cancels requests in flight. Fund-type quotes skip both steps.
                scrollState = state;
                switch (state) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        serverOffset = 0; // 强制拉最新数据
                        if (!SecurityType.isFundType(quoteType)) {
                            onPageActive();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (!SecurityType.isFundType(quoteType)) {
                            cancelAllRequests();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    savedPosition = firstVisibleItem;
                }
                lastFirstVisible = firstVisibleItem;
                // Window math, e.g. 12 rows visible makes visibleCount 17 and tempFirstVisible =
                // first - 2. At first 20 with an old firstVisible of 15, the window start becomes
                // 18 and i = 3; with totalCount 30 the start clamps to 13, so the window ends at
                // the last row.
                if (visibleCount < visibleItemCount + 5) {
                    visibleCount = visibleItemCount + 5;
                }
                int tempFirstVisible = firstVisibleItem - (visibleCount - visibleItemCount) / 2;
                int i = tempFirstVisible - firstVisible;
                firstVisible = tempFirstVisible;
                if (firstVisible + visibleCount > totalCount && totalCount > 0) {
                    firstVisible = totalCount - visibleCount;
                }
                if (firstVisible < 0) {
                    firstVisible = 0;
                }

                // The sign of i gives the scroll direction: positive prefetches names forward from
                // the first visible row, zero or negative prefetches backward.
                prefetchQuotes(visibleCodes, firstVisibleItem, i);
            }
        });

        // Same window logic as the watchlist, writing to the same shared fields and prefetching
        // from visibleCodes.
        mnccList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                FragZXG.this.scrollState = scrollState;
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        serverOffset = 0; // 强制拉最新数据
                        if (!SecurityType.isFundType(quoteType)) {
                            onPageActive();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (!SecurityType.isFundType(quoteType)) {
                            cancelAllRequests();
                        }
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    savedPosition = firstVisibleItem;
                }
                lastFirstVisible = firstVisibleItem;
                if (visibleCount < visibleItemCount + 5) {
                    visibleCount = visibleItemCount + 5;
                }
                int tempFirstVisible = firstVisibleItem - (visibleCount - visibleItemCount) / 2;
                int i = tempFirstVisible - firstVisible;
                firstVisible = tempFirstVisible;
                if (firstVisible + visibleCount > totalCount && totalCount > 0) {
                    firstVisible = totalCount - visibleCount;
                }
                if (firstVisible < 0) {
                    firstVisible = 0;
                }

                prefetchQuotes(visibleCodes, firstVisibleItem, i);
            }
        });

        // Adapters are created only once. zxgAdapter holds items by reference, so later changes to
        // items need only notifyDataSetChanged.
        if (zxgAdapter == null) {
            zxgAdapter = new WatchlistAdapter(getActivity(), items);
            zxgList.setAdapter(zxgAdapter);
        }

        if (mnccAdapter == null) {
            mnccAdapter = new MnccAdapter(getActivity());
            mnccList.setAdapter(mnccAdapter);
        }

        // Must come after the adapters and addFooter exist, because it notifies zxgAdapter and
        // attaches or removes the footer.
        loadOptionalStocks();

        pictureView = (YMDPPicCurView) findViewById(R.id.hq_zxg_piccur);
        // hqFragment must already be set through setHqFragment, since its menuBar is read here.
        pictureView.setAnchorView(hqFragment.menuBar);
        pictureView.setFragment(hqFragment);
        pictureView.setOnChangeListener(new YMDPPicCurView.OnChangeListener() {
            @Override
            public void onChanged() {
                // Mask 6 re-requests only the goods quote (2) and minute data (4) for the newly
                // selected code, leaving the grid alone.
                requestDataParams(buildRequests(6), 8);
            }
        });

        // Each layout starts on the watchlist page and overwrites the stored mode with false.
        showProfit = false;
        saveMode(showProfit);

        flipper.setDisplayedChild(0);
        setParentFragment(this);
    }

    /**
     * Called when there is no counter account or the holdings list is empty; it sets the empty
     * view and its tap, which opens page 130000.
     */
    private void setupMnccEmpty() {
        mnccList.setEmptyView(mnccEmptyFooter);
        mnccEmptyFooter.getIcon().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    FragmentRouter.navigate(getActivity(), 130000,
                            FragZXG.this, null);
                }
            }
        });
    }

    /**
     * Shows the guide chosen when the list was last loaded (CStock calls this once startup is done).
     */
    public void showGuider() {
        showGuider(guiderType);
    }

    /**
     * Each guide type owns one bit of the stored flag: type 1 uses 0x2, type 2 uses 0x4, type 3
     * uses 0x8. With a stored flag of 0x6, types 1 and 2 return here and type 3 still shows. Any
     * other nonzero type is not filtered.
     */
    private void showGuider(final int type) {
        if (type == 0)
            return;

        final int guiderFlag = AppPrefs.getZxgGuiderType(getAppContext());
        switch (type) {
            case 1:
                if ((guiderFlag & 0x2) > 0)
                    return;
                break;
            case 2:
                if ((guiderFlag & 0x4) > 0)
                    return;
                break;
            case 3:
                if ((guiderFlag & 0x8) > 0)
                    return;
                break;
        }

        // Nothing is shown until the activity reports startupDone; the public showGuider() replays
        // the stored type later. The 500 ms post runs only while the fragment is still attached.
        if (((CStock) getActivity()).startupDone) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() == null) {
                        return;
                    }

                    // The popup is created once and reused for every guide type.
                    if (guider == null) {
                        guider = new GuidePopup(getActivity());
                    }

                    GuideOverlay.GuideState state = new GuideOverlay.GuideState();
                    state.mode = type;

                    int[] location = new int[2];

                    // The anchor is the list's second child view, measured on screen; when the
                    // adapter is empty both coordinates stay 0.
                    if (zxgAdapter != null && zxgAdapter.getCount() > 0) {
                        View itemView = zxgList.getChildAt(1);
                        int y2 = 0;
                        if (itemView != null) {
                            itemView.getLocationOnScreen(location);
                            y2 = location[1];
                            itemView.measure(0, 0);
                            y2 += itemView.getMeasuredHeight();
                        }
                        location[0] = location[1];
                        location[1] = y2;
                    }

                    state.x = location[0];
                    state.y = location[1];

                    guider.setState(state);
                    if (!guider.isShowing()) {
                        guider.show(getRootView());
                    }

                    // On dismissal the type's bit is ORed into the flag read before posting and
                    // saved, so that type is filtered out from then on; types other than 1 and 2
                    // set bit 0x8.
                    guider.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // 每种引导各占一位，记录已显示过
                            int newFlag = guiderFlag;
                            if (type == 1)
                                newFlag |= 1 << 1;
                            else if (type == 2)
                                newFlag |= 1 << 2;
                            else
                                newFlag |= 1 << 3;
                            AppPrefs.setZxgGuiderType(getAppContext(), newFlag);
                        }
                    });

                    guider.setActionListener(new GuideOverlay.ActionListener() {
                        @Override
                        public void onAction() {
                            FragmentRouter.navigate(getActivity(), 162000,
                                    FragZXG.this, null);
                        }
                    });
                }
            }, 500);
        }
    }

    final void refreshMode() {
        // Switching pages resets both sort headers and sortOrder to unsorted before loading.
        sortOrder = 0;
        clearArrow(sortPriceView);
        clearArrow(sortChangeView);
        sortPriceView.setContentDescription(null);
        sortChangeView.setContentDescription(null);
        FragmentActivity activity = getActivity();
        // Reads the stored mode and falls back to false when detached, so callers must saveMode
        // first to change pages.
        showProfit = (activity == null ? false : PreferenceManager
                .getDefaultSharedPreferences(activity).getBoolean(
                        "zxg_is_zxzj", false));
        // The holdings page relabels the price header "盈亏", drops the edit icon and reloads JSON;
        // the watchlist page restores "最新" and the edit icon and re-requests quotes.
        if (showProfit) {
            sortPriceView.setText("盈亏");
            ((RadioButton) navGroup.getChildAt(1)).setChecked(true);
            flipper.setDisplayedChild(1);
            titleBar.setIcon(0, null);
            loadJsonData();
        } else {
            sortPriceView.setText("最新");
            ((RadioButton) navGroup.getChildAt(0)).setChecked(true);
            flipper.setDisplayedChild(0);
            titleBar.setIcon(
                    0,
                    ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ZxgColorNames.bianji));
            onPageActive();
        }
    }

    /**
     * Puts the codes the server confirmed as added into the stored watchlist, so the next request
     * shows them.
     */
    private void syncAddedStocks(List<Integer> addedCodes) {
        CUserOptionalStockInfo info = DataCenter.getInstance().getUserOptionalStockInfo();
        // Does nothing when there is no stored watchlist or no list of added codes.
        if (info == null || addedCodes == null) {
            return;
        }
        for (Integer code : addedCodes) {
            // Null entries and codes already in the list are skipped, so repeated syncs add
            // nothing twice.
            if (code != null && !info.contains(code)) {
                info.addGoods(code);
            }
        }
    }

    /**
     * Rebuilds items in stored order, one CGoods per saved code from getOrCreateGoods, so rows
     * exist before any quote arrives; it does nothing while DataCenter has no watchlist.
     */
    private void loadOptionalStocks() {
        {
            boolean hasFlag = false;
            flaggedCodes.clear();
            CUserOptionalStockInfo info = DataCenter.getInstance()
                    .getUserOptionalStockInfo();
            if (info != null) {
                ArrayList<Integer> groups = info.goodsIds;
                // Number of saved codes, used by the scroll listeners to clamp the window until a
                // grid response replaces it.
                totalCount = groups.size();
                boolean hasData = false;
                // hasData is true only on the call where items was still empty and saved codes
                // exist, so later calls set guiderType to 0.
                if (CollectionUtil.isEmpty(items)
                        && !CollectionUtil.isEmpty(groups)) {
                    hasAddedStocks = true;
                    hasData = true;
                }

                if (!showProfit) {
                    if (hasData) {
                        if (DataCenter.getInstance().getUserInfo()
                                .isRegistered())
                            guiderType = 1;
                        else
                            guiderType = 2;
                    } else {
                        guiderType = 0;
                    }
                    showGuider(guiderType);
                }

                // 仅含默认的三只自选时显示添加入口
                if (groups != null && groups.size() == 3) {
                    CUserOptionalStockInfo userInfo = DataCenter
                            .getInstance().getUserOptionalStockInfo();
                    if (userInfo.contains(1)
                            && userInfo.contains(1399001)
                            && userInfo.contains(1399006)) {
                        hasFlag = true;
                    }
                }

                if (hasFlag) {
                    // Removing before adding leaves at most one footer after repeated calls.
                    zxgList.removeFooterView(addFooter);
                    zxgList.addFooterView(addFooter);
                } else {
                    zxgList.removeFooterView(addFooter);
                }

                this.items.clear();
                stockCodes.clear();
                for (int i = 0; i < groups.size(); i++) {
                    CGoods goods = DataCenter.getInstance()
                            .getOrCreateGoods(groups.get(i));
                    stockCodes.add(goods.goodsId);
                    // Each seeded goods enters goodsCache, so prefetchQuotes will not look up
                    // those codes.
                    goodsCache.put(goods.goodsId, goods);
                    if (goods != null && goods.flagged) {
                        flaggedCodes.add(goods.goodsId);
                    }
                    this.items.add(goods);
                }
                // No refresh while a row's swipe menu is open; the next load or grid result
                // notifies instead.
                if (!zxgList.getItemOpenStatus()) {
                    zxgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void prepareData() {
        super.prepareData();
    }

    @Override
    public final CTitleBar getTitleBar() {
        return (titleBar != null ? titleBar : null);
    }

    @Override
    public final YMJsonParam getJsonParam() {
        // Progress is shown on every call, including when null is returned. Without a counter
        // account the empty holdings view is set up and no JSON request is made.
        showProgress();
        YMJsonParam p = null;
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        CMncgCounterAccount account = userInfo.getCounterAccount();
        if (account != null) {
            p = new YMJsonParam(
                    "https://t.stockapp.example/api/mobile/trade/GetSecushare");
            // Sends the counter account's user id and the user's zone value with auth headers;
            // MncgSecushareListTask parses the reply into the "json" parcelable.
            p.params = new YMHttpRequestParams()
                    .put("Userid", account.getUserId()).put("zoneid",
                            userInfo.getUserIdValue());
            p.setHeaders(userInfo.buildAuthHeaders());
            p.taskClassName = MncgSecushareListTask.class.getName();
        } else {
            setupMnccEmpty();
        }

        return p;
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle data) {
        hideProgress();

        super.onJsonResult(param, data);
        mnccList.onRefreshComplete();

        param.markFinished();
        data.setClassLoader(CMncgSecushareList.class.getClassLoader());
        // This local shadows the items field, so the watchlist rows are untouched here.
        final CMncgSecushareList items = data.getParcelable("json");
        if (items != null) {
            int count = items.getCount();
            // An empty holdings list clears simulatedItems and shows the empty view.
            if (count == 0) {
                simulatedItems = new StockItem[0];
                mnccAdapter.notifyDataSetChanged();
                setupMnccEmpty();
                return;
            }

            simulatedItems = new StockItem[count];
            int[] codes = new int[count];
            StockItem item = null;
            CMncgSecushareListItem s = null;
            for (int i = 0; i < count; i++) {
                s = (CMncgSecushareListItem) items.getItem(i);
                item = new StockItem();
                item.name = s.getName();
                try {
                    // The code is expanded by TradeUtils.toFullCode and shown without its first
                    // digit when longer than six, e.g. "1234567" becomes "234567".
                    item.code = TradeUtils.toFullCode(Integer.parseInt(s.getCode()));
                    String codeText = "" + item.code;
                    if (codeText.length() > 6) {
                        codeText = codeText.substring(1);
                    }
                    item.codeText = codeText;
                } catch (NumberFormatException e) {

                }

                item.price = s.getPrice();
                // Two decimals in the default locale, e.g. 12.5 gives "12.50" and a change of
                // 3.456 gives "3.46%".
                item.priceText = String.format("%.2f", item.price);
                item.changePercent = s.getChangePercent();
                item.changePercentText = String.format("%.2f",
                        item.changePercent) + "%";
                item.amplitude = s.getAmplitude();
                item.amplitudeDisplay = String.format("%.2f", item.amplitude);
                item.amplitudeText = String.format("%.2f", s.getAmplitudeValue());
                item.volumeText = "" + s.getVolume();
                item.turnoverText = "" + s.getTurnover();
                simulatedItems[i] = item;
                codes[i] = item.code;
            }

            // Without the data service the rows stay built but the grid request is not sent.
            if (DataServiceClient.getInstance() == null) {
                return;
            }

            // One grid request covers every holding from start 0, with count equal to the number
            // of holdings and the current sortOrder, so the server returns them in that order.
            YMGridDataParam param1 = new YMGridDataParam();
            param1.setGroupType((byte) 12);
            param1.setGroupName("自选股");
            param1.setSortField((byte) sortOrder);
            param1.setMarketType((byte) 0);
            param1.setCodes(codes);
            param1.setStart((short) 0);
            param1.setPageOffset(0);
            param1.setCount(codes.length);
            DataServiceClient.getInstance().sendParam(param1,
                    new ResultHandler() {
                        @Override
                        public void onSuccess(Bundle data1) {
                            super.onSuccess(data1);
                            // Reads the field again at reply time, since a newer JSON result may
                            // have replaced the array.
                            int count = simulatedItems != null ? simulatedItems.length
                                    : 0;
                            if (count == 0) {
                                return;
                            }

                            data1.setClassLoader(CGridData.class
                                    .getClassLoader());
                            CGridData params = data1.getParcelable("griddata");
                            List<CGoods> goodList = params.getGoodsList();

                            QuoteFormatter formatter = new QuoteFormatter();

                            // When sorted, each slot i takes the holding whose code matches
                            // goodList[i], moving rows into server order; a slot whose code is
                            // missing from the map keeps its row.
                            if (goodList != null && sortOrder != 0) {

                                HashMap<Integer, StockItem> hashMap = new HashMap<Integer, StockItem>();
                                for (int i = 0; i < simulatedItems.length; i++) {
                                    hashMap.put(simulatedItems[i].code,
                                            simulatedItems[i]);
                                }

                                for (int i = 0; i < goodList.size(); i++) {
                                    if (hashMap.containsKey(goodList.get(i).goodsId)) {
                                        simulatedItems[i] = hashMap.get(goodList
                                                .get(i).goodsId);
                                    }
                                }
                            }

                            if (goodList != null) {
                                CGoods g = null;
                                StockItem item = null;
                                String label = null;
                                for (int i = 0, len = goodList.size(); i < len; i++) {
                                    g = goodList.get(i);

                                    // goodList[i] fills simulatedItems[i], which relies on the
                                    // reply having no more rows than there are holdings. Field 42
                                    // is the same field the change header sorts by.
                                    item = simulatedItems[i];
                                    formatter.fieldType = 42;
                                    formatter.value = g.getFieldValue(formatter.fieldType);
                                    item.changeSortKey = formatter.value;
                                    if (g.marginFlags != null) {
                                        item.tags = g.marginFlags;
                                    }

                                    if (g.suspended) {
                                        item.amplitudeDisplay = "----";
                                        item.changeText = "停牌";
                                    } else {
                                        item.changeText = formatter
                                                .formatValue();
                                        item.name = g.name;
                                        // The price text loses its last character, then a '.' goes
                                        // in before the final two; text "12345" becomes "12.34".
                                        // Labels of two characters or fewer leave amplitudeDisplay
                                        // unchanged.
                                        label = "" + g.price;
                                        label = label.substring(0, label.length() - 1);
                                        if (label.length() > 2) {
                                            StringBuffer sb = new StringBuffer(label);
                                            sb.insert(label.length() - 2, ".");
                                            item.amplitudeDisplay = sb.toString();
                                        }
                                    }
                                }

                                // A price-header arrow also reorders the rows locally by
                                // StockItem.price, ascending for "↑" and descending for "↓", using
                                // a pairwise swap sort.
                                if (sortPriceView.getContentDescription() != null
                                        && sortPriceView
                                        .getContentDescription()
                                        .equals("↑")) {
                                    recordBehavior("zxg_sort");
                                    StockItem g2 = null;
                                    int len = simulatedItems.length;
                                    for (int i = 0; i < len - 1; i++) {
                                        for (int j = i + 1; j < len; j++) {
                                            if (simulatedItems[i].price > simulatedItems[j].price) {
                                                g2 = simulatedItems[i];
                                                simulatedItems[i] = simulatedItems[j];
                                                simulatedItems[j] = g2;
                                            }

                                        }
                                    }

                                } else if (sortPriceView
                                        .getContentDescription() != null
                                        && sortPriceView
                                        .getContentDescription()
                                        .equals("↓")) {
                                    recordBehavior("zxg_sort");
                                    StockItem g2 = null;
                                    int len = simulatedItems.length;
                                    for (int i = 0; i < len - 1; i++) {
                                        for (int j = i + 1; j < len; j++) {
                                            if (simulatedItems[i].price < simulatedItems[j].price) {
                                                g2 = simulatedItems[i];
                                                simulatedItems[i] = simulatedItems[j];
                                                simulatedItems[j] = g2;
                                            }

                                        }
                                    }
                                }

                                // Refreshes only when no swipe menu is open and the reply had
                                // rows.
                                if (!mnccList.getItemOpenStatus()
                                        && goodList.size() > 0) {
                                    mnccAdapter.notifyDataSetChanged();
                                }
                                mnccList.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                        }
                    });
        }
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String error) {
        // Ends pull-to-refresh before the base class handles the error.
        mnccList.onRefreshComplete();
        return super.onJsonError(param, error);
    }

    @Override
    public final List<YMDataParam> getDataParams() {
        // Mask 7 asks for the grid, goods quote and minute data together.
        return buildRequests(7);
    }

    final List<YMDataParam> buildRequests(int mask) {
        // The mask is stored in a field because isRequestEnabled reads it; a pending param from
        // the base class, if any, goes first.
        showProgress();
        requestMask = mask;
        List<YMDataParam> list = new ArrayList<YMDataParam>();

        CUserOptionalStockInfo userZxg = DataCenter.getInstance()
                .getUserOptionalStockInfo();
        YMDataParam pendingParam = buildPendingDataParam();
        if (pendingParam != null) {
            list.add(pendingParam);
        }

        // The grid part is built only when saved codes exist and bit 1 is set.
        if (userZxg.goodsIds.size() > 0 && isRequestEnabled(1)) {
            ArrayList<Integer> groups = userZxg.goodsIds;
            int[] codes = new int[groups.size()];
            for (int i = 0; i < groups.size(); i++) {
                codes[i] = groups.get(i);
            }
            YMGridDataParam gridParam = new YMGridDataParam();
            gridParam.setGroupType((byte) quoteType);
            if (groupName != null && groupName.trim().length() > 0) {
                gridParam.setGroupName(groupName);
            } else {
                gridParam.setGroupName(SecurityType.typeName(quoteType));
            }
            gridParam.setSortField((byte) sortOrder);
            byte abroad = 0;
            // Market type comes from quoteType and stays 0 when no case matches, as for the
            // default 12.
            if (quoteType > 0
                    && (SecurityType.isDerivativeType(quoteType) || SecurityType.isOverseasType(quoteType))) {
                abroad = 1;
            } else if (17 == quoteType) {
                abroad = 2;
            } else if (19 == quoteType || 41 == quoteType) {
                abroad = 3;
            } else if (22 == quoteType) {
                abroad = 4;
            }
            gridParam.setMarketType(abroad);
            gridParam.setCodes(codes);
            // The window runs from firstVisible for min(codes, visibleCount) rows, e.g. 40 codes
            // with visibleCount 17 ask for 17, while 5 codes ask for 5.
            gridParam.setStart((short) firstVisible);
            gridParam.setPageOffset(serverOffset);
            gridParam.setCount(codes.length < visibleCount ? codes.length
                    : visibleCount);
            if (SecurityType.isFundType(quoteType)) {
                gridParam.setFullRequest(false);
            } else {
                // A change of quote type or sort since the last build marks the data dirty and
                // clears visibleCodes, so a full sorted list is requested; fund types never
                // request full data.
                if (!dataDirty
                        && (lastQuoteType != quoteType || lastSortOrder != sortOrder)) {
                    dataDirty = true;
                    visibleCodes = new int[0]; // 需要清空数据
                }
                gridParam.setFullRequest(dataDirty);
            }

            // Stored after the comparison so the next build compares against this request.
            lastQuoteType = quoteType;
            lastSortOrder = sortOrder;
            gridParam.setHasMore(hasMore);
            list.add(gridParam);
        }

        if (isRequestEnabled(2)) {
            list.add(new YMGoodsDataParam(21117,
                    pictureView.getSelectedCode()));
        }

        // Minute data is asked for only while the picture view's popup is not dismissed.
        if (isRequestEnabled(4) && !pictureView.isPopupDismissed()) {
            list.add(new YMGoodsMinuteParam(pictureView.getSelectedCode()));
        }

        return list;
    }

    private boolean isRequestEnabled(int type) {
        // For example, mask 6 enables types 2 and 4 but not 1.
        return (requestMask & type) != 0;
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle data) {
        // Each request-type block below runs on its own; a response matches at most one of them.
        super.onDataResult(param, data);
        hideProgress();
        zxgList.onRefreshComplete();
        if (param.getRequestType() == 21431) {
            boolean isCache = data.getBoolean("iscache");
            data.setClassLoader(CGridData.class.getClassLoader());
            CGridData gridData = data.getParcelable("griddata");
            // Drops missing responses and replies to an older grid request, detected by a
            // different request id.
            if (gridData == null
                    || gridData.requestId != ((YMGridDataParam) param).getRequestId()) {
                return;
            }
            if (gridData != null && this.getActivity() != null) {
                try {
                    gridData.fillNames(getActivity());
                } catch (Exception e) {

                }
            }

            serverOffset = gridData.offset;
            // dataDirty clears only when the server's total equals the number of codes sent and a
            // local total is known; otherwise the window returns to the top and the next request
            // is full.
            if (((YMGridDataParam) param).getCodes().length == gridData.totalCount
                    && this.totalCount != 0) {
                dataDirty = false;
            } else {
                firstVisible = 0;
                visibleCodes = new int[0];
                dataDirty = true;
            }

            // The server's sorted order replaces visibleCodes only for a complete, non-cached
            // reply or one to a full request.
            if ((!gridData.isPartial() && !isCache)
                    || ((YMGridDataParam) param).isFullRequest()) {
                visibleCodes = gridData.getSortedCodes();
            }

            prefetchQuotes(visibleCodes, lastFirstVisible, 1);
            // Rows are replaced only when the reply's offset matches the current window start; a
            // reply with no goods leaves the rows as they were.
            if (gridData.offset == firstVisible) {
                if (gridData != null && gridData.goodsList.size() != 0) {
                    flaggedCodes.clear();
                    this.items.clear();
                    totalCount = gridData.totalCount;

                    for (int i = 0; i < gridData.goodsList.size(); i++) {
                        CGoods item = gridData.goodsList.get(i);
                        if (!stockCodes.contains(item.goodsId)) {
                            stockCodes.add(item.goodsId);
                        }
                        goodsCache.put(item.goodsId, item);
                        if (item != null && item.flagged) {
                            flaggedCodes.add(item.goodsId);
                        }
                        this.items.add(item);
                    }
                    if (!zxgList.getItemOpenStatus()) {
                        zxgAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Follow-ups are scheduled only while idle and for the normal UI type: an offset
            // mismatch re-requests at once (delay 0), and an unfinished reply sets hasMore and
            // polls again after getDefaultCount().
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (data.getByte("grid_ui_type") == YMGridDataParam.UI_TYPE_NORMAL) {
                    if (gridData.offset != firstVisible) {
                        postRefreshTask(isCache, gridRefresher, 0);
                    } else if (gridData != null && !gridData.finished) {
                        hasMore = true;
                        postRefreshTask(isCache, gridRefresher, getDefaultCount());
                    }
                }
            }
        }

        // Downloaded watchlist. A pending user whose download is empty uploads the local
        // stockCodes, merges the added codes and requests again; the downloaded info is stored
        // either way.
        if (param.getRequestType() == 3701) {
            byte uiType = data.getByte("grid_ui_type");
            if (uiType != YMGridDataParam.UI_TYPE_NORMAL) {
                return;
            }

            boolean isCache = data.getBoolean("iscache");
            data.setClassLoader(CUserOptionalStockInfo.class
                    .getClassLoader());
            optionalInfo = data.getParcelable("downloadzxg");
            if (optionalInfo != null) {
                if (DataCenter.getInstance().getUserInfo().isPending()
                        && optionalInfo.goodsIds.size() <= 0) {
                    updateOptionalStocks(stockCodes, 0,
                            new OnZxgUpdateListener() {
                                @Override
                                public void onUpdated(
                                        CUserOptionalStockInfo info) {
                                    CUserOptionalStockInfo.Update update = info.update;
                                    FragZXG.this.syncAddedStocks(update.addedCodes);
                                    requestData();
                                }

                                @Override
                                public void onError() {
                                }
                            });
                }

                DataCenter.getInstance().setUserOptionalStockInfo(
                        optionalInfo);

                // A nonzero result code shows the server's message in a dialog; a fresh,
                // non-cached success resets the window and requests again.
                if (optionalInfo.resultCode != 0) {
                    if (getActivity() != null) {
                        CBengbeng b = new CBengbeng(getActivity());
                        b.setType(0);
                        b.setMessage(optionalInfo.message);
                        b.setTitle("同步自选股");
                        b.show();
                    }
                } else if (!isCache) {
                    resetCache();
                    requestData();
                }
            }
        }

        // Goods quote for the picture view; polling continues through goodsRefresher until the
        // quote reports complete.
        if (param.getRequestType() == 21117) {
            data.setClassLoader(CGoods.class.getClassLoader());
            CGoods goods = (CGoods) data.getParcelable("goods");
            boolean isCache = data.getBoolean("iscache");
            if (goods == null || pictureView == null)
                return;

            pictureView.updateQuote(goods, null);
            if (goods == null || goods.isQuoteComplete()) {
                return;
            }

            postRefreshTask(isCache, goodsRefresher, getDefaultCount());
        }

        // Minute data for the picture view, polled through minuteRefresher until isMinuteComplete.
        if (param.getRequestType() == 21319) {
            data.setClassLoader(CGoods.class.getClassLoader());
            CGoods g = data.getParcelable("goods");
            boolean isCached = data.getBoolean("iscache");
            if (g != null && pictureView != null) {
                data.setClassLoader(CGoodsMinuteData.class.getClassLoader());
                CGoodsMinuteData minutedata = (CGoodsMinuteData) data
                        .getParcelable("minutedata");
                pictureView.updateQuote(g, minutedata);
                if (g == null || g.isMinuteComplete()) {
                    return;
                }
                postRefreshTask(isCached, minuteRefresher, getDefaultCount());
            }
        }
    }

    @Override
    public final boolean onDataError(YMDataParam param, String error) {
        // Clears the progress and pull-to-refresh state before the base class handles the error.
        hideProgress();
        zxgList.onRefreshComplete();
        return super.onDataError(param, error);
    }

    /**
     * Puts the window back at the top and forces the next grid request to be full.
     */
    private void resetCache() {
        if (goodsCache != null)
            goodsCache.clear();
        firstVisible = 0;
        serverOffset = 0;
        visibleCodes = new int[0];
        dataDirty = true;
        if (flaggedCodes != null)
            flaggedCodes.clear();
    }

    @Override
    public final void onPageActive() {
        // Cancelling before requesting leaves only the new batch in flight.
        cancelAllRequests();
        requestData();
    }

    /**
     * Fills a visibleCount-sized array: a positive offset takes [first, first + visibleCount),
     * otherwise the slots ending at first. With 30 codes, visibleCount 17, first 20 and offset 1,
     * indices 20 to 29 are copied and the rest stay 0. Cached codes are zeroed too, and the names
     * are filled into goodsCache.
     */
    protected final void prefetchQuotes(int[] codes, int firstVisible, int offset) {
        if (codes == null || codes.length <= 0) {
            return;
        }
        int[] getCodes = new int[visibleCount];
        int startIndex = 0, endIndex = 0;
        if (offset > 0) {
            startIndex = firstVisible;
            endIndex = startIndex + visibleCount;
        } else {
            endIndex = firstVisible;
            startIndex = endIndex - visibleCount;
            if (startIndex < 0) {
                startIndex = 0;
            }
        }
        for (int i = startIndex; i < endIndex; i++) {
            if (i < codes.length) {
                getCodes[i - startIndex] = codes[i];
            }

            if (goodsCache.get(getCodes[i - startIndex]) != null) {
                getCodes[i - startIndex] = 0;
            }
        }

        // The lookup database is opened lazily here and closed in onDestroy.
        if (stockSearcher == null && getActivity() != null)
            stockSearcher = new CacheDatabase(getActivity());

        AppUtil.fillGoodsNames(stockSearcher, getCodes, goodsCache);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests stop while paused, and the current page is saved for the next
        // refreshMode.
        cancelAllRequests();
        saveMode(showProfit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllRequests();
        if (stockSearcher != null)
            stockSearcher.close();

        stockSearcher = null;
    }

    @Override
    protected final void onDataPrepared() {
        // Each refresher is created once and bound to one mask bit: grid 1, goods 2, minute 4.
        if (gridRefresher == null)
            gridRefresher = createRefresher(1);
        if (goodsRefresher == null)
            goodsRefresher = createRefresher(2);
        if (minuteRefresher == null)
            minuteRefresher = createRefresher(4);
    }

    private void saveMode(boolean mode) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // commit writes synchronously, so the following refreshMode reads the new value; with
            // no activity nothing is saved.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("zxg_is_zxzj", mode).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboardGlobal();
        // Rows are reseeded from DataCenter on every resume before any request goes out.
        loadOptionalStocks();

        if (firstResume) {
            // On the very first resume the caches are reset, the columns loaded and names filled
            // through a temporary CGridData of the saved codes; exceptions are ignored and the
            // rows are reloaded.
            resetCache();
            RankColumnConfig.loadColumns();

            try {
                CUserOptionalStockInfo info = DataCenter.getInstance()
                        .getUserOptionalStockInfo();
                CGridData gridData = new CGridData();
                ArrayList<Integer> groups = info.goodsIds;
                for (int i = 0; i < groups.size(); i++) {
                    CGoods item = new CGoods();
                    item.goodsId = groups.get(i);
                    gridData.goodsList.add(item);
                }
                if (getActivity() != null) {
                    gridData.fillNames(getActivity());
                    loadOptionalStocks();
                }
            } catch (Exception e) {

            }

            firstResume = false;
        }

        // Runs last, restoring the saved page and starting its load.
        refreshMode();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The price header sorts by field 2 and the change header by field 42; each tap
            // scrolls the active list to the top first.
            case R.id.tvZxgZxj:
                scrollToTop();
                toggleSort(sortPriceView, sortChangeView,
                        (short) 2);
                break;
            case R.id.tvZxgZdf:
                scrollToTop();
                toggleSort(sortChangeView, sortPriceView,
                        (short) 42);
                break;
            case R.id.zxg_tv_add: {
                openHomePage();
            }
            default:
                break;
        }
    }

    private void scrollToTop() {
        if (showProfit) {
            mnccList.setSelection(0);
        } else {
            zxgList.setSelection(0);
        }
    }

    /**
     * Removes both arrow characters from the text only; the content description that holds the
     * sort state is left unchanged.
     */
    private static void clearArrow(TextView sort) {
        String desc = sort.getText().toString();
        desc = desc.replace("↓", "");
        desc = desc.replace("↑", "");
        sort.setText(desc);
    }

    /**
     * Cycles null → "↑" with sortOrder -field → "↓" with sortOrder field → null with 0; for field
     * 2 that is -2, 2, 0. The other header is reset. Caches are then cleared and a full reload of
     * the active page starts.
     */
    private void toggleSort(TextView sort, TextView other, short fieldType) {
        clearArrow(sort);
        clearArrow(other);
        other.setContentDescription(null);

        String currentSortFlag;

        if (sort.getContentDescription() == null) {
            sort.setText(sort.getText() + "↑");
            sort.setContentDescription("↑");
            sortOrder = Short.parseShort(String.valueOf(-fieldType));
        } else if ((currentSortFlag = sort.getContentDescription().toString())
                .equals("↑")) {
            sort.setText(sort.getText() + "↓");
            sort.setContentDescription("↓");
            sortOrder = fieldType;
        } else if (currentSortFlag.equals("↓")) {
            sort.setContentDescription(null);
            sortOrder = 0;
        }

        if (goodsCache != null)
            goodsCache.clear();

        visibleCodes = new int[0]; // 需要清空数据
        dataDirty = true;
        if (flaggedCodes != null)
            flaggedCodes.clear();
        firstVisible = 0;
        serverOffset = 0;
        if (!showProfit)
            onPageActive();
        else {
            loadJsonData();
        }
    }

    public final void setTitleBar(CTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public final int getSavedPosition() {
        return savedPosition;
    }

    /**
     * 判断某只股票是否设有预警
     */
    public static boolean hasAlert(int code) {
        // Returns false for non-positive codes or when no AlertManager instance exists; otherwise
        // true when a history entry exists for the code.
        AlertManager manager = AlertManager.getInstance();
        Object result = null;
        if (manager != null && code > 0) {
            result = manager.findHistory(code, false);
        }

        return result != null;
    }

    /**
     * 显示引导页
     */
    public final void checkGuider() {
        // Acts only when the HQ fragment is current and showing this fragment; otherwise it only
        // sets needsReload.
        Object fragment = CStock.getInstance().currentFragment;

        if (!(fragment instanceof FragHQ)) {
            needsReload = true;
            return;
        }

        if (!(((FragHQ) fragment).currentFragment instanceof FragZXG)) {
            needsReload = true;
            return;
        }

        if (getActivity() != null) {
            CStock stock = (CStock) getActivity();
            int verCode = 0, verLimit = 0;
            if (stock != null) {
                // Version number = major * 1000 + minor * 100 + build, e.g. 1.0.5 gives 1005,
                // below 1100, so the cache is loaded, data re-requested and a new GuiderInfo set.
                // Otherwise, or when detached, the guider is hidden.
                verCode = stock.versionMajor * 1000 + stock.versionMinor * 100
                        + stock.versionBuild;
                // 低于该版本号时显示引导
                verLimit = 1100;
            }

            if (verLimit > verCode && stock != null) {
                AppPrefs.getInstance().loadCache((CacheRequest) stock);
                onPageActive();

                GuiderInfo info = new GuiderInfo();
                DataCenter.getInstance().setGuiderInfo(info);
                return;
            }
        }

        AppPrefs.hideGuider(getAppContext());
    }

    /**
     * 按请求类型定时刷新
     */
    private Runnable createRefresher(final int type) {
        // The runnable checks login, rebuilds requests for its single mask bit unless cancelled,
        // then removes itself from the pending tasks.
        return new Runnable() {
            @Override
            public void run() {
                checkLogin();
                if (!cancelled)
                    requestDataParams(buildRequests(type), 8);

                removePendingTask(this);
            }
        };
    }

    /**
     * Reads the fragment's simulatedItems on every call, so replacing the array and notifying is
     * enough; a null array counts as empty.
     */
    final class MnccAdapter extends BaseAdapter {
        private Context context;

        MnccAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            return simulatedItems != null ? simulatedItems.length : 0;
        }

        @Override
        public final Object getItem(int i) {
            return simulatedItems[i];
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            StockItem stock = simulatedItems[position];

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.listitem_zxg_mncc, null);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockName);
                viewHolder.codeView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockCode);
                viewHolder.nameView.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.ZxgColorNames.zxgManItemStockNameTc));
                viewHolder.codeView.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.ZxgColorNames.zxgManItemStockCodeTc));
                viewHolder.priceView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockPrice);
                viewHolder.changeView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemZdf);
                viewHolder.rzrqIcon = (ImageView) convertView.findViewById(R.id.iv_rzrq);
                viewHolder.alertIcon = (ImageView) convertView.findViewById(R.id.iv_alert_stock_icon);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (stock != null) {
                viewHolder.nameView.setText(stock.name);
                viewHolder.codeView.setText("" + stock.codeText);
                viewHolder.priceView.setText(stock.priceText);
                // Price colour follows the sign of StockItem.price: positive up, negative down,
                // zero normal.
                viewHolder.priceView
                        .setTextColor(stock.price > 0 ? ThemeUtil
                                .resolveColor(
                                        context,
                                        ThemeResources.QuoteColorNames.quoteChartTextUp)
                                : stock.price < 0 ? ThemeUtil.resolveColor(
                                        context,
                                        ThemeResources.QuoteColorNames.quoteChartTextDown) : ThemeUtil.resolveColor(
                                        context,
                                        ThemeResources.QuoteColorNames.quoteChartTextNormal));
                viewHolder.changeView.setText(stock.changeText);

                // "----" means no grid data yet and sets no background; "停牌" uses the normal one,
                // text with '-' the down one, and anything else the up one.
                if (!"----".equals(stock.changeText)) {
                    if ("停牌".equals(stock.changeText)) {
                        viewHolder.changeView.setBackgroundResource(R.drawable.stock_price_normal_drawable);
                    } else if (!stock.changeText.contains("-")) {
                        viewHolder.changeView.setBackgroundResource(R.drawable.stock_price_up_drawable);
                    } else {
                        viewHolder.changeView.setBackgroundResource(R.drawable.stock_price_down_drawable);
                    }
                }

                if (!TextUtils.isEmpty(stock.tags)) {
                    // The margin icon shows when the tags contain C, S or A.
                    if (stock.tags.contains("C") || stock.tags.contains("S") || stock.tags.contains("A")) {
                        viewHolder.rzrqIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rzrqIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.rzrqIcon.setVisibility(View.INVISIBLE);
                }

                if (FragZXG.hasAlert(stock.code)) {
                    viewHolder.alertIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.alertIcon.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Shared by both adapters, since both inflate listitem_zxg_mncc.
     */
    final class ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changeView;
        ImageView rzrqIcon;
        ImageView alertIcon;
    }

    /**
     * Holds the fragment's items list itself; isNeedScroll lets only tradable goods open the swipe
     * menu.
     */
    final class WatchlistAdapter extends BaseAdapter implements SwipeMenuOptionInterface {
        private final ArrayList<Object> items;
        private Context context;

        public WatchlistAdapter(Context context, ArrayList<Object> data) {
            this.context = context;
            this.items = data;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final boolean isNeedScroll(int pos) {
            CGoods goods = (CGoods) getItem(pos);
            return goods != null ? CGoods.isTradable(goods.goodsId) : false;
        }

        /*
         * 获得行情列表视图
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            CGoods goods = (CGoods) getItem(position);

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.listitem_zxg_mncc, null);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockName);
                viewHolder.codeView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockCode);
                viewHolder.nameView.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.ZxgColorNames.zxgManItemStockNameTc));
                viewHolder.codeView.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.ZxgColorNames.zxgManItemStockCodeTc));
                viewHolder.priceView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockPrice);
                viewHolder.changeView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemZdf);
                viewHolder.rzrqIcon = (ImageView) convertView.findViewById(R.id.iv_rzrq);
                viewHolder.alertIcon = (ImageView) convertView.findViewById(R.id.iv_alert_stock_icon);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (goods != null) {
                // The fragment's single formatter is reused, so market, fieldType, value and
                // digits are set before each format call; fieldType -2 formats the code, 2 the
                // price, 42 the change.
                valueFormatter.market = goods.goodsId;
                valueFormatter.fieldType = -2;
                valueFormatter.value = goods.goodsId;
                viewHolder.nameView.setText(goods.name);
                viewHolder.codeView.setText(valueFormatter.formatDisplay());

                if (QuoteFormatter.isFundCode(goods.goodsId)) {
                    // Decimal places come from netValue for fund codes and from closePrice for
                    // others.
                    valueFormatter.digits = (int) goods.netValue;
                } else {
                    valueFormatter.digits = goods.closePrice;
                }
                valueFormatter.fieldType = 2;
                valueFormatter.value = goods.getFieldValue(valueFormatter.fieldType);
                // Colour and change background compare price with closePrice; a price of 0 always
                // counts as unchanged.
                if (goods.price > goods.closePrice && goods.price != 0) {
                    viewHolder.priceView.setTextColor(getResources().getColor(
                            R.color.txt_rise));
                    viewHolder.changeView
                            .setBackgroundResource(R.drawable.stock_price_up_drawable);

                } else if (goods.price < goods.closePrice && goods.price != 0) {
                    viewHolder.priceView.setTextColor(getResources().getColor(
                            R.color.txt_fall));
                    viewHolder.changeView
                            .setBackgroundResource(R.drawable.stock_price_down_drawable);
                } else {
                    viewHolder.priceView.setTextColor(getResources().getColor(
                            R.color.txt_equal_zf));
                    viewHolder.changeView
                            .setBackgroundResource(R.drawable.stock_price_normal_drawable);
                }

                viewHolder.priceView.setText(valueFormatter.formatValue());

                if (goods != null && goods.suspended) {
                    viewHolder.changeView.setText("停牌");
                } else {
                    valueFormatter.market = goods.goodsId;
                    valueFormatter.fieldType = 42;
                    valueFormatter.value = goods
                            .getFieldValue(valueFormatter.fieldType);
                    viewHolder.changeView.setText(valueFormatter.formatValue());
                }

                if (!TextUtils.isEmpty(goods.marginFlags)) {
                    if (goods.marginFlags.contains("C") || goods.marginFlags.contains("S") || goods.marginFlags.contains("A")) {
                        viewHolder.rzrqIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rzrqIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.rzrqIcon.setVisibility(View.INVISIBLE);
                }

                if (FragZXG.hasAlert(goods.goodsId)) {
                    viewHolder.alertIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.alertIcon.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * One holdings row. Display strings are built once in onJsonResult, and changeText stays
     * "----" until the grid reply fills it.
     */
    static final class StockItem {
        String     name;
        int        code;
        String     codeText;
        float      changeSortKey;
        String     changeText    = "----";
        float      price;
        String     priceText;
        float      changePercent;
        String     changePercentText;
        float      amplitude;
        String     amplitudeDisplay;
        String     amplitudeText;
        String     volumeText;
        String     turnoverText;
        String     tags;
    }
}
