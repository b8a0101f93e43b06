/*
 * Shows another user's simulated trading holdings as a swipeable, pull-to-refresh list and lets
 * the viewer jump to buying, selling or quotes for each stock. Arguments supply the viewed user's
 * id and an access token; getJsonParam builds the holdings request from them and onJsonResult
 * turns the reply into the shared stockItems array. That handler then sends one quote request for
 * all held codes, and its callback reorders stockItems when a sort is active, fills change and
 * price text, and refreshes StockAdapter, which renders straight from stockItems. The two sort
 * tabs cycle sortType and reload, while the scroll listener keeps a buffered window of rows whose
 * goods names are looked up through requestCache.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.monichaogu.TradeUtils;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.CTitleBar.OnTitleButtonClickListener;
import cn.galvizo.widget.swipemenulistview.SwipeMenu;
import cn.galvizo.widget.swipemenulistview.SwipeMenuCreator;
import cn.galvizo.widget.swipemenulistview.SwipeMenuItem;
import cn.galvizo.widget.swipemenulistview.SwipeMenuListView;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgSecushareList;
import com.galvizo.data.json.CMncgSecushareListItem;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.RankColumnConfig;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.json.MncgSecushareListTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 *Ta的模拟持仓
 */
public class FragTaDeMncc extends BaseFragment  implements OnClickListener{

    /**
     * Swipe-menu list that also supports pull-to-refresh; its rows come from StockAdapter and its
     * empty view is the emptyview layout.
     */
    SwipeMenuListView listView;

    public CTitleBar titleBar;

    /**
     * Id of the user whose holdings are shown; sent as the Userid request parameter.
     */
    private String userId;


    /* 股票数据 */
    StockItem stockItems[];
    /**
     * Token read from the requestToken argument and sent as the Impersonate-AccessToken header.
     */
    private String accessToken;
    private View emptyView;
    private TextView emptyText;
    private TextView emptyTextSecond;

    /**
     * Builds the views and wires every listener; the adapter is created last so the list never
     * gets one before its listeners are set.
     */
    @Override
    public void initLayout() {
        pageIndex = 20100;
        inflateContent(R.layout.cstock_tade_mncc);

        zxjSortTab = (TextView) findViewById(R.id.tvZxgZxj);
        zdfSortTab = (TextView) findViewById(R.id.tvZxgZdf);

        zxjSortTab.setOnClickListener(this);
        zdfSortTab.setOnClickListener(this);

        // titleBar is public, so it may already be assigned; it is only looked up in the layout
        // when still null.
        if (titleBar == null) {
            titleBar = (CTitleBar) findViewById(R.id.hq_titlebar);
        }
        if (titleBar != null) {
            // 设置标题
            titleBar.setIcon(0, ThemeUtil
                    .resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
            titleBar.setTitle("Ta的模拟持仓");
            titleBar.setIcon(2, null);
            titleBar.setIcon(3,
                    ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgSearchAlt));
            // Button 3 opens the home page; button 0 pops the host back to the "TADE_MNCC" tag,
            // which assumes the host activity is a CStock.
            titleBar.setOnClickListener(new OnTitleButtonClickListener() {
                @Override
                public void onTitleButtonClicked(int index) {
                    if (index == 3) {
                        openHomePage();
                    }
                    if (index == 0) {
                        if(getActivity() != null) {
                            ((CStock)getActivity()).popToTag("TADE_MNCC");
                        }
                    }
                }
            });
        }

        listView = (SwipeMenuListView) findViewById(R.id.lv_mncc_smlv);
        emptyView = findViewById(R.id.emptyview);//空页面
        emptyText = (TextView) findViewById(R.id.sq_empty_text);
        emptyTextSecond = (TextView) findViewById(R.id.sq_empty_text_2);
        listView.setEmptyView(emptyView);
        // Each row gets two 80dp menu items, with dp converted to pixels by the display density:
        // buy at menu index 0 and sell at index 1.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {



                // create "买入" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getAppContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x78,
                        0x71)));
                // set item width
                openItem.setWidth((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80, getResources()
                                .getDisplayMetrics()));
                // set item title
                openItem.setTitle("买入");
                // set item title fontsize
                openItem.setTitleSize(17);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "卖出" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getAppContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFD,
                        0x5B, 0x52)));
                // set item width
                deleteItem.setWidth((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80, getResources()
                                .getDisplayMetrics()));
                // set item title
                deleteItem.setTitle("卖出");
                // set item title fontsize
                deleteItem.setTitleSize(17);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);


            }
        };
        listView.setMenuCreator(creator);

        // position indexes stockItems directly; buy passes mode 1 and sell mode 2 to the details
        // screen, but without a counter account the user is sent to the simulated trading home
        // instead.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        StockItem stockItem = stockItems[position];
                        if(DataCenter.getInstance().getUserInfo().getCounterAccount() != null){
                            ((CStock) getActivity()).openMncgMyDetailsByStock(FragTaDeMncc.this, stockItem.code, 1);
                        }else{
                            ((CStock) getActivity()).openMncgHome(FragTaDeMncc.this);
                        }
                        break;
                    case 1:
                        StockItem stockItem2 = stockItems[position];
                        if(DataCenter.getInstance().getUserInfo().getCounterAccount() != null){
                            ((CStock) getActivity()).openMncgMyDetailsByStock(FragTaDeMncc.this, stockItem2.code, 2);
                        }else{
                            ((CStock) getActivity()).openMncgHome(FragTaDeMncc.this);
                        }
                        break;
                }
            }
        });

// other setting
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            // Every row may open its swipe menu.
            @Override
            public boolean isNeedSwipping(int position) {
                return true;
            }

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // refresh
        listView.setRefreshListener(new VRefreshListView.RefreshListener() {
            // Pull-to-refresh reloads the whole holdings list; onLoadMore does nothing, so there
            // is no paging.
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

        // register item click listener
        listView.setOnItemClickListener(new OnItemClickListener() {
            // Builds an array of every held code so the quote screen can page through all
            // holdings; when the list is empty codes stays null and nothing opens.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (stockItems != null) {
                    // 生成代码列表
                    int len = stockItems.length;

                    int codes[] = null;

                    if (len > 0) {
                        codes = new int[len];
                        for (int i = 0; i < len; i++) {
                            codes[i] = stockItems[i].code;
                        }
                    }

                    if (codes != null) {
                        ((CStock) getActivity()).openQuote(FragTaDeMncc.this, null, codes, position - 1, null);
                    }
                }
            }
        });

        // 设置列表滚动监听
        listView.setOnScrollListener(new OnScrollListener() {

            // Idle resets loadedCount and calls onPageActive, while a touch scroll cancels pending
            // requests, in both cases only when marketType is not a fund type.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                scrollState0 = scrollState;

                switch (scrollState) {
                    case SCROLL_STATE_IDLE: {
                        loadedCount = 0;

                        if (SecurityType
                                .isFundType(marketType) == false) {
                            FragTaDeMncc.this.onPageActive();
                        }
                    }
                    break;

                    case SCROLL_STATE_TOUCH_SCROLL:

                        if (SecurityType
                                .isFundType(marketType) == false) {
                            cancelAllRequests();
                        }

                        break;

                    default: {

                    }
                }
            }

            // Keeps a buffer of rows around the visible ones. windowSize only grows, to at least
            // visibleItemCount + 5. With 8 visible rows windowSize stays 15, so firstVisibleItem
            // 20 gives newIndex 20 - (15 - 8) / 2 = 17. If firstLoadedIndex was 14, lastIndex is 3
            // and loading runs forward. With totalCount 25, 17 + 15 > 25 clamps the start to 10,
            // and any negative start becomes 0.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // 记录最后可见项目位置信息
                if (scrollState0 != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The position is recorded only while the list is moving, so the value kept is
                    // where the last scroll left off.
                    lastScrollPosition = firstVisibleItem;
                }

                int newIndex = 0;
                int lastIndex = 0;

                FragTaDeMncc.this.firstVisibleItem = firstVisibleItem;

                if (windowSize < (visibleItemCount + 5)) {
                    windowSize = visibleItemCount + 5;
                }

                // 可见范围上下多预留5行以提供缓冲效果
                newIndex = firstVisibleItem - (windowSize - visibleItemCount)
                        / 2;

                lastIndex = newIndex - firstLoadedIndex;

                firstLoadedIndex = newIndex;

                if (firstLoadedIndex + windowSize > totalCount
                        && totalCount > 0) {
                    firstLoadedIndex = totalCount - windowSize;
                }

                if (firstLoadedIndex < 0) {
                    firstLoadedIndex = 0;
                }

                // lastIndex is passed as the direction: positive fills forward from the first
                // visible row, otherwise backward. loadQuotes does nothing while stockCodes is
                // empty.
                loadQuotes(stockCodes, firstVisibleItem, lastIndex);
            }
        });

        // The adapter is created only once, so running initLayout again keeps the existing
        // adapter.
        if (adapter == null) {
            adapter = new StockAdapter(getActivity());
            listView.setAdapter(adapter);
        }
    }

    /**
     * 从参数中读取用户与令牌信息
     */
    @Override
    protected void onArgumentsLoaded(Bundle arguments) {
        // With null arguments nothing is read and no load starts.
        if (arguments != null) {
            if (arguments.containsKey("userId")) {
                userId = arguments.getString("userId");
            }

            if (arguments.containsKey("backText")) {
                String backTextString = arguments.getString("backText");
                if (backTextString.length() > 5) {
                    backTextString = backTextString.substring(0, 4).trim()
                            + "...";
                }
            }

            if (arguments.containsKey("requestToken")) {
                accessToken = arguments.getString("requestToken");
            }
            // Loading starts only after userId and the token are read, because getJsonParam puts
            // both into the request.
            loadJsonData();
        }
    }

    @Override
    public void prepareData() {
        super.prepareData();
    }

    public int[] stockCodes = new int[0];
    // 滚动保持
    int lastScrollPosition = 0;
    private TextView zxjSortTab;
    private TextView zdfSortTab;

    /**
     * Returns null when the user has no counter account, so no holdings request parameters are
     * built. The progress indicator is shown before that check.
     */
    @Override
    public YMJsonParam getJsonParam() {
        showProgress();
        YMJsonParam jsonParam = null;

        CUserInfo userInfoStock = DataCenter.getInstance().getUserInfo();
        if(userInfoStock.getCounterAccount() != null){
            jsonParam = new YMJsonParam("https://service.example/api/mobile/trade/GetSecushare");

            jsonParam.params = new YMHttpRequestParams().put("Userid", userId).put("zoneid", userInfoStock.getUserIdValue());

            // The auth headers are copied into an array one slot longer and the impersonation
            // token goes last; e.g. 2 auth headers give 3 headers, with the token at index 2. When
            // buildAuthHeaders returns null, no headers are set at all.
            Header authHeaders[] = userInfoStock.buildAuthHeaders();

            Header headers[] = null;
            if (authHeaders != null) {
                headers = new Header[authHeaders.length + 1];

                System.arraycopy(authHeaders, 0, headers, 0,
                        authHeaders.length);
                headers[authHeaders.length] = new BasicHeader(
                        "Impersonate-AccessToken", accessToken);
            }

            if (headers != null) {
                jsonParam.setHeaders(headers);
            }
            // Names the task class used to handle this JSON request.
            jsonParam.taskClassName = MncgSecushareListTask.class.getName();
        }
        return jsonParam;
    }

    @Override
    public void onJsonResult(YMJsonParam jsonParam, final Bundle data) {
        // Progress and the pull-to-refresh state end before parsing, so they stop even if the
        // reply holds no list.
        hideProgress();
        listView.onRefreshComplete();

        super.onJsonResult(jsonParam, data);

        jsonParam.markFinished();

        // The class loader must be set before getParcelable so the Bundle can unmarshal the custom
        // parcelable.
        data.setClassLoader(CMncgSecushareList.class.getClassLoader());
        CMncgSecushareList securityShareList = data.getParcelable("json");
        if (securityShareList != null) {
            int itemCount = securityShareList.getCount();
            stockItems = new StockItem[itemCount];
            // Snapshot of this load's array. The quote callback checks stockItems against it by
            // identity, so a reply that arrives after a newer load has replaced the array is
            // ignored.
            final StockItem[] requestedItems = stockItems;
            int codes[] = new int[itemCount];
            for (int i = 0; i < itemCount; i++) {
                CMncgSecushareListItem mncgSecushareListItem = (CMncgSecushareListItem) securityShareList
                        .getItem(i);

                StockItem item = new StockItem();
                item.name = mncgSecushareListItem.getStockName();
                try {
                    // A code that does not parse leaves code at 0 and displayCode null; the row is
                    // still kept.
                    item.code = TradeUtils.toFullCode(Integer.parseInt(mncgSecushareListItem.getStockCode()));
                    item.displayCode = formatCode(item.code);
                } catch (NumberFormatException nex) {

                }
                item.priceValue = mncgSecushareListItem.getPrice();
                // Two decimals, e.g. 12.345 becomes "12.35" and a change rate of 1.5 becomes
                // "1.50%".
                item.priceText = String.format("%.2f", item.priceValue);
                item.changeRate = mncgSecushareListItem.getChangeRate();
                item.changeRateText = String.format("%.2f", item.changeRate) + '%';
                item.profitValue = mncgSecushareListItem.getProfit();
                item.profitText = String.format("%.2f", item.profitValue);
                item.marketValueText = String.format("%.2f", mncgSecushareListItem.getMarketValue());
                item.quantityText = mncgSecushareListItem.getQuantity() + "";
                item.availableQtyText = mncgSecushareListItem.getAvailableQuantity() + "";
                stockItems[i] = item;
                codes[i] = item.code;
            }
            // One quote request covers every held code: page 0, offset 0 and a request count equal
            // to the number of codes.
            if(DataServiceClient.getInstance() != null) {
                YMGridDataParam gp = new YMGridDataParam();
                gp.setMarketType((byte) 12);
                gp.setGroupName("自选股");


                // 排序字段，正负表示方向，0为不排序
                gp.setSortField((byte) (sortType));
                gp.setSortMode((byte) 0);

                gp.setGoodsIds(codes);
                gp.setPageIndex((short) 0);
                gp.setPageOffset(0);
                gp.setRequestCount(codes.length);

                DataServiceClient
                        .getInstance()
                        .sendParam(
                                gp,
                                new ResultHandler() {
                                    @Override
                                    public void onSuccess(
                                            final Bundle data) {
                                        super.onSuccess(data);

                                        // Zero when stockItems is null or was replaced by a newer
                                        // load, which skips the whole update.
                                        int itemCount0 = stockItems != null && stockItems == requestedItems ? stockItems.length
                                                : 0;

                                        if (itemCount0 != 0) {

                                            data.setClassLoader(CGridData.class.getClassLoader());

                                            CGridData griddata = data
                                                    .getParcelable("griddata");
                                            List<CGoods> items = griddata
                                                    .getGoodsList();
                                            final QuoteFormatter formatter = new QuoteFormatter();

                                            // When a sort is active, rows are rearranged to match
                                            // the reply's order. Items are mapped by code, then
                                            // slot c takes the item whose code is the c-th goods
                                            // in the reply; e.g. holdings [A, B, C] with reply
                                            // order [C, A] give [C, A, C]. Reply codes that were
                                            // not held leave their slot unchanged, and duplicate
                                            // held codes map to the last item with that code.
                                            if (items != null
                                                    && sortType != 0) {
                                                Map<Integer, StockItem> mapStockItem = new HashMap<>();
                                                int c = 0;
                                                for (c = 0; c < stockItems.length; c++) {
                                                    mapStockItem.put(stockItems[c].code, stockItems[c]);
                                                }

                                                for (c = 0; c < items.size(); c++) {
                                                    if (mapStockItem.containsKey((items.get(c)).goodsId)) {
                                                        stockItems[c] = mapStockItem.get((items.get(c)).goodsId);
                                                    }
                                                }
                                            }

                                            if (items != null) {
                                                int i = 0;
                                                int cnt = items.size();
                                                for (i = 0; i < cnt; i++) {
                                                    final CGoods item = (CGoods) items
                                                            .get(i);
                                                    final StockItem stockItem = stockItems[i];

                                                    // Field 42 is the same field the change-rate tab
                                                    // sorts by; its raw value becomes sortValue and its
                                                    // formatted form becomes changeText.
                                                    formatter.fieldType = 42;

                                                    formatter.value = item.getFieldValue(formatter.fieldType);
                                                    stockItem.sortValue = formatter.value;

                                                    if (item.marginFlags != null) {
                                                        stockItem.marketFlags = item.marginFlags;
                                                    }

                                                    // Suspended stocks show "----" in the price column
                                                    // and "停牌" as the change, which getView colours as
                                                    // neutral.
                                                    if(item.suspended) {
                                                        stockItem.profitText = "----";
                                                        stockItem.changeText = "停牌";
                                                    }else{
                                                        stockItem.changeText = formatter.formatValue();
                                                        stockItem.name = item.name;
                                                        stockItem.displayCode = formatCode(item.goodsId);
                                                        // The price is turned into text, its last character
                                                        // is dropped and a decimal point is put two
                                                        // characters from the end; e.g. text "12340" becomes
                                                        // "1234" and then "12.34". If two or fewer
                                                        // characters remain, profitText keeps its earlier
                                                        // value.
                                                        String profitTextNew = item.price + "";
                                                        profitTextNew = profitTextNew.substring(0, (profitTextNew.length() -1));
                                                        if(profitTextNew.length()> 2){
                                                            StringBuffer stringBuffer = new StringBuffer(profitTextNew);
                                                            stringBuffer.insert(profitTextNew.length() - 2, ".");
                                                            stockItem.profitText = stringBuffer.toString();
                                                        }
                                                    }
                                                }
                                                // 侧滑菜单打开时不刷新列表
                                                if (listView.getItemOpenStatus() == false && items.size() > 0) {
                                                    adapter.notifyDataSetChanged();
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(
                                            String error) {
                                        super.onError(error);
                                    }
                                });
            }

            // 4 and 0 are View.INVISIBLE and View.VISIBLE. The empty-state texts are shown when
            // there are no holdings and hidden otherwise; a text that is GONE is left alone.
            if(stockItems.length <=0){
                if(emptyText.getVisibility() ==4){
                    emptyText.setVisibility(View.VISIBLE);
                }
                if(emptyTextSecond.getVisibility() ==4){
                    emptyTextSecond.setVisibility(View.VISIBLE);
                }
            }else{
                if(emptyText.getVisibility() ==0){
                    emptyText.setVisibility(View.INVISIBLE);
                }
                if(emptyTextSecond.getVisibility() ==0){
                    emptyTextSecond.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Ends progress and refresh so the spinner does not keep running after a failed request.
     */
    @Override
    public boolean onJsonError(YMJsonParam jsonParam, String error) {
        hideProgress();
        listView.onRefreshComplete();
        return super.onJsonError(jsonParam, error);
    }


    // 滚动窗口大小
    static int windowSize = 15;

    // 首次可见序号
    int firstVisibleItem = 0;

    /**
     * Index of the first row in the buffered window; onScroll clamps it to at least 0 and, once
     * totalCount is positive, so the window does not run past the end.
     */
    int firstLoadedIndex = 0;

    // 总共项目
    int totalCount = 0;

    // 已装载项目数量
    int loadedCount = 0;



    /**
     * Collects up to windowSize codes for a name lookup. A positive direct takes codes from
     * firstVisibleItem forward; otherwise it takes the codes ending just before firstVisibleItem.
     * E.g. firstVisibleItem 10 and direct -2 give the range 0 to 9, so wcodes[0..9] is filled and
     * the rest stay 0. Indices past the end of codes stay 0, and codes already in requestCache are
     * zeroed so they are not looked up again.
     */
    protected void loadQuotes(int codes[], int firstVisibleItem, int direct) {
        if (codes != null && codes.length > 0) {
            // window size内的数据完全更新
            int wcodes[] = new int[windowSize];

            int endIndex = 0;
            int startIndex = 0;

            // 正向（后续）填充可见窗口
            if (direct > 0) {
                startIndex = firstVisibleItem;
                endIndex = startIndex + windowSize;
            } else {
                endIndex = startIndex = firstVisibleItem;

                startIndex = endIndex - windowSize;

                if (startIndex < 0) {
                    startIndex = 0;
                }
            }

            for (int i = startIndex; i < endIndex; i++) {
                if (i < codes.length) {
                    wcodes[i - startIndex] = codes[i];
                }

                if (requestCache.get(wcodes[i - startIndex]) != null) {
                    wcodes[i - startIndex] = 0;
                }
            }

            // The cache database opens lazily and only while attached to an activity; onDestroy
            // closes it and clears the field so a later call reopens it.
            if (stockSearcher == null && getActivity() != null) {
                stockSearcher = new CacheDatabase(getActivity());
            }

            // Names found for the window's codes are written into requestCache.
            AppUtil.fillGoodsNames(stockSearcher, wcodes, requestCache);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests are dropped when the page leaves the foreground; onScrollStateChanged
        // calls onPageActive again when scrolling goes idle.
        cancelAllRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllRequests();
        if (stockSearcher != null) {
            stockSearcher.close();
        }
        stockSearcher = null;
    }


    private ArrayList<Object> cachedItems = new ArrayList<Object>();

    private ArrayList<Object> tempItems = new ArrayList<Object>();

    private QuoteFormatter quoteRequest = new QuoteFormatter();

    StockAdapter adapter = null;

    /**
     * Checked against fund types by the scroll listener before it reactivates the page or cancels
     * requests.
     */
    short marketType = 12;
    /**
     * Current sort: 0 for none, a negative field id for the first tap and a positive one for the
     * second; it is used both as the quote sort field and to decide whether rows get reordered.
     */
    short sortType = 0;

    private short pendingFlagM = 0;
    private short pendingFlagN = 0;

    protected int pageNo = 1;


    /**
     * Removes both arrow characters so a tab's label can take a new one.
     */
    private static void clearArrow(TextView tab) {
        CharSequence text = tab.getText();
        tab.setText(text.toString().replace("↓", "").replace("↑", ""));
    }
    /**
     * The tab's content description holds its state and cycles null, then "↑", then "↓", then back
     * to null. E.g. tapping the change-rate tab (field 42) gives sortType -42, then 42, then 0.
     * The other tab's state is cleared, so switching tabs restarts the cycle. Cached names and
     * window state are then reset and the holdings reload.
     */
    private void toggleSort(TextView showTab, TextView hideTab, short sortField) {
        clearArrow(showTab);
        clearArrow(hideTab);

        hideTab.setContentDescription(null);
        if (showTab.getContentDescription() == null) {
            showTab.setText(showTab.getText() + "↑");
            showTab.setContentDescription("↑");

            // Parsing the text form of -sortField just negates it as a short, e.g. 2 becomes -2.
            sortType = Short.parseShort(String.valueOf(-sortField));

        } else if (showTab.getContentDescription().equals("↑")) {
            showTab.setText(showTab.getText() + "↓");
            showTab.setContentDescription("↓");
            sortType = sortField;
        } else if (showTab.getContentDescription().equals("↓")) {
            showTab.setContentDescription(null);

            sortType = 0;
        }

        if (requestCache != null) {
            requestCache.clear();
        }
        stockCodes = new int[0];
        needReload = true;
        if (loadedCodes != null) {
            loadedCodes.clear();
        }
        firstLoadedIndex = 0;
        loadedCount = 0;
        loadJsonData();
    }

    /**
     * 获取股票代码短格式
     */
    private static String formatCode(int fullCode) {
        String codeText = "" + fullCode;

        if (codeText.length() > 6) {
            codeText = codeText.substring(1);
        }
        return codeText;
    }

    /**
     * 持仓条目
     *
     */
    static final class StockItem{
        /* 股票名称 */
        String name;

        /* 股票代码 */
        int code;
        /* 显示代码 */
        String displayCode;

        /* 现价（本轮请求后估值） */
        float priceValue;

        String priceText;

        float profitValue;

        /**
         * Starts as the formatted profit, then the quote reply replaces it with the price text;
         * the adapter shows it in the price column.
         */
        String profitText;

        String quantityText;

        String availableQtyText;

        /* 涨跌（本轮请求后估值） */
        float changeRate;

        String changeRateText;

        String marketValueText;


        /* 涨跌（本轮请求后加格式最终值） */
        String changeText = "----";

        /* 排序值 */
        float sortValue;

        /* 证券标记，含 C/S/A 时显示融资融券图标 */
        String marketFlags;

    }

    /**
     * Holds a row's views so findViewById runs only once per inflated row.
     */
    final class ViewHolder {

        TextView nameView;

        TextView codeView;

        TextView priceView;

        TextView changeView;

        ImageView badgeView;
    }

    // 行情条目滚动适配器
    final class StockAdapter extends BaseAdapter {
        private Context context;

        StockAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return stockItems != null ? stockItems.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return stockItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are inflated only when there is no recycled view to reuse.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            StockItem item = stockItems[position];
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.listitem_zxg_mncc, null);

                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockName);

                holder.codeView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockCode);

                holder.priceView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemStockPrice);

                holder.changeView = (TextView) convertView
                        .findViewById(R.id.tvZxgItemZdf);

                holder.badgeView = (ImageView)convertView.findViewById(R.id.iv_rzrq);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (item != null) {

                holder.nameView.setText(item.name);

                holder.codeView.setText(""+item.displayCode);

                holder.priceView.setText(item.profitText);

                holder.changeView.setText(item.changeText);

                // "停牌" gets the neutral colour; any other text gets the rise colour unless it
                // contains "-", in which case it gets the fall colour.
                if(!"----".equals(item.changeText)) {
                    if ("停牌".equals(item.changeText)) {
                        holder.priceView.setTextColor(getResources().getColor(R.color.txt_equal_zf));
                        holder.changeView.setBackgroundResource(R.drawable.stock_price_normal_drawable);
                    } else if (!item.changeText.contains("-")) {
                        holder.priceView.setTextColor(getResources().getColor(R.color.txt_rise));
                        holder.changeView.setBackgroundResource(R.drawable.stock_price_up_drawable);
                    } else {
                        holder.priceView.setTextColor(getResources().getColor(R.color.txt_fall));
                        holder.changeView.setBackgroundResource(R.drawable.stock_price_down_drawable);
                    }
                }

                // The margin badge shows only when the flags contain C, S or A, and stays hidden
                // for empty or null flags.
                if (!TextUtils.isEmpty(item.marketFlags)) {
                    if (!(item.marketFlags.contains("C") || item.marketFlags.contains("S") || item.marketFlags.contains("A"))) {
                        holder.badgeView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.badgeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.badgeView.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Last scroll state reported, so onScroll records lastScrollPosition only while the list is
     * moving.
     */
    int scrollState0 = 0;

    private List<Integer> requestedIndices = new ArrayList<Integer>();

    private ArrayList<Integer> loadedCodes = new ArrayList<Integer>();

    /**
     * Set to true by the sort and resume resets.
     */
    private boolean needReload = true;

    /**
     * Lookup results keyed by goods code; filled by AppUtil.fillGoodsNames and cleared whenever
     * the sort changes or a forced refresh runs.
     */
    private SparseArray<Object> requestCache = new SparseArray<Object>();

    /**
     * When needRefresh is set, the window and cache state are reset, the rank columns reload, and
     * names are filled for a grid built from the user's optional-stock codes; any exception in
     * that step is swallowed. The flag is then cleared, so this runs once per request.
     */
    @Override
    public void onResume() {
        super.onResume();

        hideKeyboardGlobal();

        if (needRefresh) {
            if (requestCache != null) {
                requestCache.clear();
            }

            firstLoadedIndex = 0;
            loadedCount = 0;

            stockCodes = new int[0];
            needReload = true;
            if (loadedCodes != null) {
                loadedCodes.clear();
            }

            RankColumnConfig.loadColumns();

            try {
                CUserOptionalStockInfo userOptionalStockInfo = DataCenter
                        .getInstance().getUserOptionalStockInfo();

                CGridData griddata = new CGridData();

                ArrayList<Integer> codes = userOptionalStockInfo.goodsIds;

                for (int i = 0; i < codes.size(); i++) {
                    CGoods item = new CGoods();
                    item.goodsId = codes.get(i);
                    griddata.goodsList.add(item);
                }

                if (getActivity() != null) {
                    griddata.fillNames(getActivity());
                }

            } catch (Exception ex) {
            }

            needRefresh = false;
        }
    }

    /**
     * Being static and public, the flag is shared by every instance of this fragment and can be
     * set from outside the class.
     */
    public static boolean needRefresh = true;

    /**
     * 自选股管理信息
     */
    protected CUserOptionalStockInfo optionalStockInfo = null;

    /**
     * 获取标题栏对象
     */
    @Override
    public CTitleBar getTitleBar() {
        return titleBar != null ? titleBar : null;
    }

    /**
     * Both sort tabs first scroll the list to the top. The latest-price tab sorts by field 2 and
     * the change-rate tab by field 42.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvZxgZxj:// 最新价
                listView.setSelection(0);
                toggleSort(zxjSortTab, zdfSortTab, (short) 2);
                break;

            case R.id.tvZxgZdf:// 涨跌幅
                listView.setSelection(0);
                toggleSort(zdfSortTab, zxjSortTab, (short) 42);
                break;
            case R.id.zxg_tv_add:
                openHomePage();
                break;
            default:
                break;
        }
    }

}
