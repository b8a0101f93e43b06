/*
 * Shows a hot-stock screen with up to three featured stocks in a list header and a paged history
 * list below it. Both come from one JSON request whose page is chosen by lastId. onJsonResult
 * treats a response that arrives while lastId is "0" as a first page: it clears the rows, binds
 * the header from the today list, appends the history list, then advances lastId so onLoadMore
 * fetches the next page. History stock codes are collected into stockIds, and setQuoteCodes copies
 * them into quoteCodes and triggers the grid quote request built by getDataParam. onDataResult
 * writes each quote or a suspension marker into the HotStock note, which the adapter uses to
 * colour rows. stockIds is shared: the adapter's getView appends the rows it renders, its
 * notifyDataSetChanged clears the list, and a scroll reissues quotes for the rows drawn since
 * then.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ImageLoader;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.bean.HotStock;
import cn.galvizo.community.data.HotStockJsonData;
import cn.galvizo.community.data.HotStockTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.std.view.HotStockSubTitleBar;
import cn.galvizo.std.view.TodayHeadItemView;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.galvizo.newer.R;

/**
 * 今日热点
 */
public class FragTodayHotStock extends BaseFragment {
    private VRefreshListView listView = null;
    private View headView = null;
    private HotStockSubTitleBar todayTitleBar;
    private HotStockSubTitleBar historyTitleBar;
    /**
     * The three header cards, filled in order from the today list; cards past the list's size are
     * hidden.
     */
    private ArrayList<TodayHeadItemView> headItemViews = new ArrayList<TodayHeadItemView>();
    /**
     * History rows shown by the adapter; appended page by page and cleared when a first-page
     * response arrives.
     */
    ArrayList<HotStock> hotStocks = new ArrayList<HotStock>();
    private HotStockAdapter adapter = null;
    /**
     * Paging cursor sent as lastid; "0" means the first page, and a successful response replaces
     * it with the server's last id.
     */
    String lastId = "0";
    /**
     * Parses the server's check time; dateFormat and shortDateFormat reformat the parsed value for
     * list rows and the today subtitle.
     */
    private SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
    Handler handler10 = new Handler();
    /**
     * Numeric codes whose quotes are wanted; filled from the first page and by the adapter while
     * rows render, and cleared by the adapter's notifyDataSetChanged.
     */
    ArrayList<Integer> stockIds = new ArrayList<>();
    private QuoteFormatter quoteFormatter = new QuoteFormatter();
    private ImageLoader quoteHelper;
    /**
     * Reset to true by each first-page response and cleared once that page's history list is
     * handled; gates the one-time quote request in onJsonResult.
     */
    private boolean firstPage = true;
    private CTitleBar titleBar = null;

    @Override
    public CTitleBar getTitleBar() {
        return titleBar != null ? titleBar : null;
    }

    @Override
    public void initLayout() {
        pageIndex = 240200;
        inflateContent(R.layout.frag_today_hotstock_layout);
        CStock.getInstance();
        quoteHelper = new ImageLoader();

        titleBar = (CTitleBar) findContentViewById(R.id.today_hotstock_titlebar);
        titleBar.setIcon(1, null);
        titleBar.setIcon(2, null);
        titleBar.setIcon(3, ThemeUtil.getDrawableByName(getActivity(), ThemeResources.HqColorNames.searchHq));
        // Button 0 pops back to the tagged popup entry; button 3, which gets the search icon
        // above, records the click and opens the home page.
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int pos) {
                if (pos == 0) {
                    CStock.getInstance().popToTag("FRAG_POPUP_KEY_TODAYHOTSTOCK");
                } else if (pos == 3) {
                    // 搜索
                    recordBehavior("toadyhot_search");
                    openHomePage();
                }
            }
        });
        // The header holds the three today cards and the today and history subtitle bars, and it
        // scrolls with the rows because it is added as a list header.
        headView = LayoutInflater.from(CStock.getInstance()).inflate(R.layout.today_hotstock_headview_layout, null);
        headItemViews.add((TodayHeadItemView) headView.findViewById(R.id.todayhotstock_head_one));
        headItemViews.add((TodayHeadItemView) headView.findViewById(R.id.todayhotstock_head_two));
        headItemViews.add((TodayHeadItemView) headView.findViewById(R.id.todayhotstock_head_three));
        todayTitleBar = (HotStockSubTitleBar) headView.findViewById(R.id.todayhotstock_head_title);
        historyTitleBar = (HotStockSubTitleBar) headView.findViewById(R.id.historyhotstock_head_title);
        listView = (VRefreshListView) findContentViewById(R.id.todayhotstock_info_listview);
        listView.addHeaderView(headView);
        listView.setRefreshListener(new VRefreshListView.RefreshListener() {

            @Override
            public void onPullRefresh() {
                // Resetting the cursor makes the next response count as a first page, which clears
                // the old rows; pending requests are cancelled before the reload.
                lastId = "0";
                cancelAllRequests();
                loadJsonData();
            }

            @Override
            public void onLoadMore() {
                // Uses the lastId left by the previous response, so each call asks for the page
                // after the last one shown.
                loadJsonData();
            }

            @Override
            public void onScrolled() {
                // After 500 ms, requests quotes for the ids the adapter recorded while drawing
                // rows since the last data change.
                handler10.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setQuoteCodes(stockIds);
                    }
                }, 500);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // two header rows precede the history items
                int i = position - 2;
                // Example: position 2 maps to hotStocks index 0; positions 0 and 1 give a negative
                // index, and positions past the last item fail the size check, so neither opens a
                // detail page.
                if (i >= 0) {
                    if (i < hotStocks.size()) {
                        recordBehavior("toadyhot_click_history_item");
                        // The detail page receives the clicked HotStock as a Serializable argument
                        // under KEY_HOTSTOCKDETAIL_OBJECT.
                        FragHotStockDetail frag = new FragHotStockDetail();
                        Bundle b = new Bundle();
                        b.putSerializable("KEY_HOTSTOCKDETAIL_OBJECT", hotStocks.get(i));
                        frag.setArguments(b);
                        CStock.getInstance().switchFragment(FragTodayHotStock.this, frag, "FRAG_POPUP_HOT_STOCK_DETAIL");
                    }
                }
            }
        });
        // Starts with no footer and binds the adapter before the first load, so the list has an
        // adapter even if the request fails.
        updateListFooter(false);
        loadJsonData();
    }

    /**
     * Shows the load-more footer only when another page is reported, then creates the adapter on
     * first use or refreshes it; a refresh also clears stockIds through the adapter's override.
     */
    private void updateListFooter(boolean hasMore) {
        if (hasMore) {
            listView.setFooterView();
        } else {
            listView.removeFooterView();
        }
        if (adapter == null) {
            adapter = new HotStockAdapter(CStock.getInstance());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list on the first page hides the whole header block. Otherwise the block is shown and
     * each card is bound to the item at its index or hidden when the list is shorter; for example,
     * two items show cards 0 and 1 and hide card 2.
     */
    private void bindHeadItems(ArrayList<HotStock> hotStocks) {
        if (hotStocks == null && lastId.equals("0")) {
            headView.findViewById(R.id.today_headitem_content).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.today_headitem_content).setVisibility(View.VISIBLE);
            for (int i = 0; i < headItemViews.size(); i++) {
                if (hotStocks != null) {
                    if (i < hotStocks.size()) {
                        TodayHeadItemView itemView = headItemViews.get(i);
                        itemView.setVisibility(View.VISIBLE);
                        final HotStock hotStock = hotStocks.get(i);
                        itemView.bindStock(hotStock, quoteHelper);
                        // Each bound card opens the detail page for its own stock, which is
                        // captured as a final local.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recordBehavior("toadyhot_clickhotstock");
                                FragHotStockDetail frag = new FragHotStockDetail();
                                Bundle b = new Bundle();
                                b.putSerializable("KEY_HOTSTOCKDETAIL_OBJECT", hotStock);
                                frag.setArguments(b);
                                CStock.getInstance().switchFragment(FragTodayHotStock.this, frag, "FRAG_POPUP_HOT_STOCK_DETAIL");
                            }

                        });
                        // Adding to the watch list goes through updateOptionalStock with argument
                        // 1; on success the card hides its button and a toast confirms, and on
                        // error only a failure toast appears.
                        itemView.setOnAddWatchListener(new TodayHeadItemView.OnAddWatchListener() {
                            @Override
                            public void onAddWatchClick(int stockId) {
                                updateOptionalStock(stockId, 1, new OnZxgUpdateListener() {

                                    @Override
                                    public void onUpdated(CUserOptionalStockInfo stockInfo) {
                                        itemView.hideAddWatchButton();
                                        Toast.makeText(CStock.getInstance(), "添加成功！",
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError() {
                                        Toast.makeText(CStock.getInstance(), "添加失败！",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } else {
                        headItemViews.get(i).setVisibility(View.GONE);
                    }
                    // The today subtitle shows the first item's check time as MM-dd, or the raw
                    // string if it does not parse.
                    if (i == 0 && i < hotStocks.size()) {
                        try {
                            Date date = fullTimeFormat.parse(hotStocks.get(i).getCheckTime());
                            todayTitleBar.setDate(shortDateFormat.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            todayTitleBar.setDate(hotStocks.get(i).getCheckTime());
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<YMJsonParam> getJsonParams() {
        // Shows progress and builds a single request for the hot-stock list, 20 per page after
        // lastId, handled by HotStockTask; the result and error callbacks recognise it by that
        // task class name.
        showProgress();
        ArrayList<YMJsonParam> jsonParams = new ArrayList<YMJsonParam>();
        String url = "http://mt.stockapp.example/platform/GlamorStock/list?lastid=" + lastId + "&pageSzie=20";
        YMJsonParam para = new YMJsonParam(url);
        para.requestMode = 0;
        para.setResultType(1);
        para.taskClassName = HotStockTask.class.getName();
        jsonParams.add(para);
        return jsonParams;
    }

    /**
     * The last today list received on a first page, kept so onResume can rebind the header cards.
     */
    private ArrayList<HotStock> cachedHotStocks = null;

    @Override
    public void onJsonResult(YMJsonParam para, Bundle data) {
        super.onJsonResult(para, data);
        hideProgress();
        // Progress and the pull-to-refresh state end before any checks, so they stop on every
        // result, including unsuccessful ones.
        listView.onRefreshComplete();
        // This runs before lastId is overwritten below, so a first-page result resets the rows,
        // the quote ids and firstPage.
        if (lastId != null && lastId.equals("0")) {
            firstPage = true;
            hotStocks.clear();
            stockIds.clear();
        }
        if (para.taskClassName.equals(HotStockTask.class.getName())) {
            // The Bundle needs the task's class loader to unparcel HotStockJsonData.
            data.setClassLoader(HotStockTask.class.getClassLoader());
            final HotStockJsonData statusData = data
                    .getParcelable("json");
            if (statusData != null) {
                // Status 0 is success; any other status removes the footer and shows a failure
                // toast, and lastId stays unchanged so the next load asks for the same page.
                if (statusData.getStatus() == 0) {
                    if (lastId.equals("0")) {
                        // Only first pages update the header and its cache; later pages leave both
                        // unchanged.
                        cachedHotStocks = statusData.getTodayList();
                        bindHeadItems(cachedHotStocks);
                    }
                    if (statusData.getHistoryList() != null) {
                        hotStocks.addAll(statusData.getHistoryList());
                        // Ids are gathered here only once per first page, from that page's rows;
                        // ids for later pages come from getView as those rows render.
                        if (firstPage) {
                            firstPage = false;
                            if (hotStocks.size() > 0) {
                                for (HotStock stock : hotStocks) {
                                    try {
                                        // Codes that do not parse as integers are logged and
                                        // skipped, so they get no quote.
                                        stockIds.add(Integer.parseInt(stock.getStockCode()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                setQuoteCodes(stockIds);
                            }
                        }
                        // The footer and adapter refresh happen only when a history list arrived.
                        updateListFooter(statusData.hasNextPage());
                    }
                    // Advances the cursor to the server's last id for the next onLoadMore.
                    lastId = statusData.getLastId();
                } else {
                    updateListFooter(false);
                    Toast.makeText(CStock.getInstance(), "数据获取失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onJsonError(YMJsonParam para, String message) {

        hideProgress();
        listView.onRefreshComplete();
        // Only the hot-stock request drops the footer and shows a toast; the base class decides
        // the return value.
        if (para.taskClassName.equals(HotStockTask.class.getName())) {
            updateListFooter(false);
            Toast.makeText(CStock.getInstance(), "数据获取失败！", Toast.LENGTH_SHORT).show();
        }
        return super.onJsonError(para, message);
    }

    /**
     * Stock ids sent in the grid quote request; written by setQuoteCodes and read by getDataParam
     * and onResume.
     */
    private int[] quoteCodes;

    @Override
    public YMDataParam getDataParam() {
        showProgress();
        YMGridDataParam param = new YMGridDataParam();
        param.setUiType((byte) 0);
        param.setGridId(0);
        param.setPageName(getPageName());
        param.setGoodsIds(quoteCodes);
        param.setAutoRefresh(true);
        param.setDataType(8);
        param.setMode(YMGridDataParam.DEFAULT_MODE);
        return param;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page rebinds the header from the cache and restarts quotes when ids
        // exist, since onPause cancels every request.
        if (cachedHotStocks != null) {
            bindHeadItems(cachedHotStocks);
        }
        if (quoteCodes != null && quoteCodes.length > 0) {
            requestData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops in-flight and auto-refreshing requests while the page is hidden.
        cancelAllRequests();
    }

    @Override
    public void onDataResult(YMDataParam param, Bundle data) {
        hideProgress();
        super.onDataResult(param, data);
        // Handles only responses with message id 21431 whose UI type is grid.
        if (param.getMessageId() == 21431) {
            int type = data.getByte("grid_ui_type");
            if (type == YMGridDataParam.UI_TYPE_GRID) {
                data.setClassLoader(CGridData.class.getClassLoader());
                CGridData gridData = data.getParcelable("griddata");
                if (gridData != null && !gridData.isInvalid()) {
                    // A response whose request id differs from the current request's is dropped as
                    // stale, for example one issued before a newer setQuoteCodes call.
                    if (gridData.requestId != ((YMGridDataParam) param).getRequestId()) {
                        return;
                    }
                    // Whether the data came from cache is passed on to scheduleRefreshAt, which
                    // sets the next refresh.
                    boolean iscache = data.getBoolean("iscache");
                    if (gridData != null)
                        gridData.fillNames(CStock.getInstance());

                    if (param instanceof YMGridDataParam) {
                        // For each row, the code is looked up in DataCenter, and only when the
                        // goods id matches is the note set: 停牌 if suspended, otherwise field 42
                        // formatted by quoteFormatter. Codes that fail to parse are logged and
                        // skipped.
                        if (gridData.getGoodsList().size() > 0) {
                            for (int i = 0; i < hotStocks.size(); i++) {
                                HotStock stock = hotStocks.get(i);
                                try {
                                    int stockId = Integer.parseInt(stock.getStockCode());
                                    CGoods gs = DataCenter.getInstance().getOrCreateGoods(stockId);
                                    if (stockId == gs.goodsId) {
                                        if (gs.suspended) {
                                            stock.setNote("停牌");
                                        } else {
                                            quoteFormatter.fieldType = 42;
                                            quoteFormatter.value = gs.getFieldValue(quoteFormatter.fieldType);
                                            stock.setNote(quoteFormatter.formatValue());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // An unfinished grid schedules its next refresh, and a finished one
                        // cancels all requests.
                        if (gridData != null && !gridData.finished) {
                            scheduleRefreshAt(iscache, getDefaultCount());
                        } else {
                            cancelAllRequests();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onDataError(YMDataParam param, String message) {
        hideProgress();
        return super.onDataError(param, message);
    }

    /**
     * Copies the ids into quoteCodes and requests quotes, returning true when a request was made
     * and false for a null or empty list. The array is reallocated only when too small, so with 20
     * slots and 8 ids, slots 0 to 7 are overwritten and slots 8 to 19 keep their earlier codes.
     */
    private boolean setQuoteCodes(ArrayList<Integer> stockIds) {
        if (stockIds != null && stockIds.size() > 0) {
            if (quoteCodes == null) {
                quoteCodes = new int[stockIds.size()];
            } else {
                if (quoteCodes.length < stockIds.size()) {
                    quoteCodes = new int[stockIds.size()];
                }
            }
            try {
                for (int i = 0; i < stockIds.size(); i++) {
                    quoteCodes[i] = stockIds.get(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (quoteCodes != null && quoteCodes.length > 0) {
                requestData();
                return true;
            }
        }
        return false;
    }

    /**
     * Serves history rows from hotStocks; drawing a row also records its id in stockIds, and
     * notifyDataSetChanged empties that list so it is rebuilt from the rows drawn afterwards.
     */
    final class HotStockAdapter extends BaseAdapter {
        private Context context;
        /**
         * A formatter separate from the fragment's, used here to display stock codes.
         */
        private QuoteFormatter quoteFormatter = new QuoteFormatter();

        public HotStockAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return hotStocks.size();
        }

        @Override
        public Object getItem(int position) {
            return getHotStock(position);
        }

        private HotStock getHotStock(int i) {
            return hotStocks.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HotStockViewHolder holder = null;
            // Rows are inflated once and then reused, with the holder kept in the view's tag to
            // avoid repeated lookups.
            if (convertView == null) {
                holder = new HotStockViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.today_hotstock_list_item_layout, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.today_hotstock_list_stockname_tv);
                holder.codeView = (TextView) convertView.findViewById(R.id.today_hotstock_list_stockcode_tv);
                holder.changeView = (TextView) convertView.findViewById(R.id.today_hotstock_list_zd_tv);
                holder.aboutView = (TextView) convertView.findViewById(R.id.today_hotstock_list_stockco_about_tv);
                holder.dateView = (TextView) convertView.findViewById(R.id.txtEnterDate);
                convertView.setTag(holder);
            } else {
                holder = (HotStockViewHolder) convertView.getTag();
            }
            HotStock stock = getHotStock(position);
            if (stock != null) {
                holder.nameView.setText(stock.getStockName());
                try {
                    // Field type -2 formats the numeric code for display; a code that is not an
                    // integer is shown raw and its id is not recorded.
                    quoteFormatter.fieldType = -2;
                    int stockId = Integer.parseInt(stock.getStockCode());
                    quoteFormatter.value = stockId;
                    stockIds.add(stockId);
                    holder.codeView.setText(quoteFormatter.formatValue());
                } catch (Exception e) {
                    holder.codeView.setText(stock.getStockCode());
                }
                // Any "-" gives the down background; 停牌, empty or 0.00-prefixed notes get the
                // neutral one; anything else gets the up one. For example, "-1.20%" is down,
                // "0.00%" is neutral and "2.35%" is up.
                if (stock.getNote().contains("-")) {
                    holder.changeView.setBackgroundResource(R.drawable.stock_price_down_drawable);
                } else if ("停牌".equals(stock.getNote())) {
                    holder.changeView.setBackgroundResource(R.drawable.stock_price_normal_drawable);
                } else if (!TextUtils.isEmpty(stock.getNote()) && !stock.getNote().startsWith("0.00")) {
                    holder.changeView.setBackgroundResource(R.drawable.stock_price_up_drawable);
                } else {
                    holder.changeView.setBackgroundResource(R.drawable.stock_price_normal_drawable);
                }
                // An empty note, such as before the first quote arrives, shows the placeholder
                // instead.
                holder.changeView.setText(TextUtils.isEmpty(stock.getNote()) ? "-.--%" : stock.getNote());
                holder.aboutView.setText(stock.getTitle());
                String dateString = "";
                // Rows show the check time as yyyy-MM-dd, or the raw string when it does not
                // parse.
                try {
                    Date date = fullTimeFormat.parse(stock.getCheckTime());
                    dateString = dateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    dateString = stock.getCheckTime();
                }
                holder.dateView.setText(dateString);
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Clearing here keeps stockIds limited to rows drawn after the latest data change, so
            // any earlier ids are dropped.
            super.notifyDataSetChanged();
            stockIds.clear();
        }

    }

    /**
     * Holds one row's text views and is stored in that row's tag.
     */
    final class HotStockViewHolder {
        public TextView nameView;
        public TextView codeView;
        public TextView changeView;
        public TextView aboutView;
        public TextView dateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quoteHelper != null) {
            quoteHelper.release();
            quoteHelper = null;
        }
    }
}
