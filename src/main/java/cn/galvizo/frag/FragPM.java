/*
 * Shows a paged, sortable quote ranking in a CTableView. getDataParams builds one grid request
 * from the goods type, group, sort order and a row window (startPos, pageSize). That window is
 * moved by the next and previous actions, by sort changes and by scrolling, and each move restarts
 * the refresh cycle. onDataResult accepts only replies whose request id matches the request it
 * answers. It updates totalCount, itemIds and the reload flag, and then re-requests, keeps polling
 * on a timer or stops. Ids near the visible rows that are not yet in the shared SparseArray cache
 * are passed to AppUtil.fillGoodsNames along with a CacheDatabase, which onDestroy closes.
 */
package cn.galvizo.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTableView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("ValidFragment")
public class FragPM extends BaseFragment {

    CTitleBar titleBar;

    /**
     * Leaves every table setting at its field default: goodsType 0, sortType 0, a null group and
     * null column arrays, which initLayout replaces with empty ones.
     */
    public FragPM() {

    }

    /**
     * Only stores the table configuration that initLayout and getDataParams read later;
     * columnTypes and headerTitles may be null.
     */
    public FragPM(short goodsType, String groupName,
                             short[] columnTypes, String[] headerTitles, short sortType) {
        this.goodsType = goodsType;
        this.groupName = groupName;
        this.sortType = sortType;
        this.columnTypes = columnTypes;
        this.headerTitles = headerTitles;
        tableView = (CTableView) findContentViewById(R.id.ranksets_tableview);
    }

    @Override
    public final void initLayout() {
        // The layout must be inflated before the table lookup below, and the table must be wired
        // before any grid data reaches setGridData.
        inflateContent(R.layout.frag_pm);
        tableView = (CTableView) findContentViewById(R.id.ranksets_tableview);
        if (tableView != null) {
            tableView.showAddBtn(false);
            tableView.setNeedRightArrow(true);
            tableView.setTableParams(goodsType, sortType);
            // Both arrays are replaced together when either one is missing, so the titles and the
            // column types stay the same length (0).
            if (headerTitles == null || columnTypes == null) {
                headerTitles = new String[0];
                columnTypes = new short[0];
            }
            // sortColumn, 2 unless changed, is passed as the header's starting sort column.
            tableView.setTableHeader(headerTitles, columnTypes, sortColumn, "名称");

            tableView.setOnActionListener(actionListener);
            tableView.setOnItemClickListener(itemClickListener);
            // highlight column type 27 when the header contains it
            boolean needsHighLight = false;
            for (short st : columnTypes) {
                if (st == 27) {
                    needsHighLight = true;
                    break;
                }
            }
            if (needsHighLight) {
                tableView.setHighLightColumn((short) 27);
            }

        }
        titleBar = (CTitleBar) findContentViewById(R.id.ctb_title_bar);
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

            @Override
            public void onTitleButtonClicked(int index) {
                // getActivity() is checked because a click can arrive after the fragment has been
                // detached, when it returns null; index 0 goes back to the tagged entry, and index
                // 3 opens the home page.
                switch (index) {
                    case 0:
                        if (getActivity() != null) {
                            ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_PM");
                        }
                        break;
                    case 3:
                        openHomePage();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clearing refreshing first makes the next request built by getDataParams carry
     * setRefresh(false); pending requests are cancelled before the timer restarts, so replies for
     * the old window are not waited on.
     */
    private void restartRefresh() {
        refreshing = false;
        cancelAllRequests();
        restartRefreshTimer();
    }

    @Override
    public final List<YMDataParam> getDataParams() {
        List<YMDataParam> list = new ArrayList<YMDataParam>();
        YMGridDataParam gridParam = new YMGridDataParam();
        gridParam.setGoodsType((byte) goodsType);

        // A null, empty or whitespace-only groupName falls back to
        // SecurityType.typeName(goodsType).
        if (groupName != null && groupName.trim().length() > 0) {
            gridParam.setGroupName(groupName);
        } else {
            gridParam.setGroupName(SecurityType.typeName(goodsType));
        }

        gridParam.setSortType((byte) sortType);

        // The tests run in order, so a positive goodsType that is a derivative or type 18 gets
        // category 1 before the numeric checks are reached; otherwise 17 gives 2, 19 or 41 gives
        // 3, 22 gives 4, and anything else gives 0.
        byte isDerivative = 0;
        if (goodsType > 0
                && (SecurityType.isDerivativeType(goodsType) || SecurityType
                .isType18(goodsType))) {
            isDerivative = 1;
        } else if (17 == goodsType) {
            isDerivative = 2;
        } else if (19 == goodsType || 41 == goodsType) {
            isDerivative = 3;
        } else if (22 == goodsType) {
            isDerivative = 4;
        }

        gridParam.setCategory(isDerivative);
        gridParam.setGoodsIds((int[]) null);
        gridParam.setStartPos((short) startPos);
        gridParam.setRequestMode(0);
        gridParam.setPageSize(pageSize);

        // Fund types never ask for a full reload. For other types, a change of goodsType or
        // sortType since the last request forces one and discards itemIds; for example, a last
        // sortType of 3 and a current one of -3 count as a change. Once needsReload is true it
        // stays true until onDataResult clears it.
        if (SecurityType.isFundType(goodsType)) {
            gridParam.setFullReload(false);
        } else {
            if (!needsReload && ((lastGoodsType != goodsType) || (lastSortType != sortType))) {
                needsReload = true;
                itemIds = new int[0];
            }
            gridParam.setFullReload(needsReload);
        }

        // These are recorded after the comparison above, so the next call detects changes relative
        // to this request.
        lastGoodsType = goodsType;
        lastSortType = sortType;
        gridParam.setRefresh(refreshing);
        gridParam.addDefaultFields();
        // The fetch size follows pageSize, which onScroll may have raised to visibleItemCount + 5.
        gridParam.setFetchSize(pageSize);
        gridParam.finishFields();
        list.add(gridParam);
        return list;
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle bundle) {
        super.onDataResult(param, bundle);
        if (param.getDataId() == 21431) {
            boolean isCache = bundle.getBoolean("iscache");
            CGridData gridData = null;
            bundle.setClassLoader(CGridData.class.getClassLoader());
            gridData = bundle.getParcelable("griddata");
            if (gridData != null && !gridData.isInvalid()) {
                if (gridData.requestId == ((YMGridDataParam) param).getRequestId()) {
                    pageOffset = gridData.offset;
                    // For non-fund types, a changed total or a zero total keeps needsReload true
                    // and clears itemIds, so the next request asks for the full list again. An
                    // unchanged non-zero total lets later requests go out with
                    // setFullReload(false).
                    if (!SecurityType.isFundType(goodsType)) {
                        if (totalCount != gridData.totalCount || totalCount == 0) {
                            needsReload = true;
                            itemIds = new int[0];
                        } else {
                            needsReload = false;
                        }
                    }
                    // Only non-empty stockCodes replace itemIds; an empty reply keeps the cleared
                    // or previous list.
                    if (gridData.stockCodes != null && gridData.stockCodes.length > 0) {
                        itemIds = gridData.stockCodes;
                    }
                    // A reply is shown only if it starts at the window currently wanted; a reply
                    // for an older offset still updates ids and totals but is not drawn.
                    if (gridData.offset == startPos) {
                        setGridData(gridData);
                    }
                    int gridType = bundle.getByte("grid_ui_type");
                    // Follow-ups happen only while the list is idle and the bundle's grid_ui_type
                    // equals GRID_UI_TYPE. An offset mismatch asks again through
                    // scheduleRefreshAt(isCache, 0), an unfinished reply switches to timer
                    // refreshes, and a finished one cancels the remaining requests.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && gridType == YMGridDataParam.GRID_UI_TYPE) {
                        if (gridData.offset != startPos) {
                            scheduleRefreshAt(isCache, 0);
                        } else if (gridData != null && !gridData.finished) {
                            refreshing = true;
                            scheduleRefreshTimer(isCache);
                        } else {
                            cancelAllRequests();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a reply into the fields and the table: totalCount and startPos come from the reply,
     * and every non-empty goods is cached by goodsId. Flagged goods ids are appended to
     * favoriteIds on every call, with no duplicate check.
     */
    public final void setGridData(CGridData gridData) {
        if (gridData != null) {
            this.gridData = gridData;
            int itemHeight = gridData.itemHeight;
            totalCount = gridData.totalCount;
            startPos = gridData.offset;
            Vector<CGoods> goodsList = gridData.goodsList;
            CGoods[] goodsArray = new CGoods[goodsList.size()];
            for (int i = 0; i < goodsList.size(); i++) {
                goodsArray[i] = goodsList.get(i);
                if (goodsCache != null && goodsArray[i] != null
                        && !goodsArray[i].isEmpty()) {
                    goodsCache.put(goodsArray[i].goodsId, goodsArray[i]);
                }

                if (goodsArray[i] != null && goodsArray[i].flagged) {
                    favoriteIds.add(goodsArray[i].goodsId);
                }
            }

            // The scroll listener is set again on each call; it shares startPos, pageSize and
            // scrollState with the request code.
            tableView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int state) {

                    // onDataResult reads scrollState, so follow-up requests are held back while
                    // the list moves.
                    scrollState = state;
                    switch (state) {
                        // For non-fund types, touch scrolling cancels requests, and becoming idle
                        // resets pageOffset and restarts refresh through onPageActive.
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            // 滑动状态中，不刷新
                            if (!SecurityType.isFundType(goodsType)) {
                                cancelAllRequests();
                            }
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // 滑动状态停止，刷新
                            pageOffset = 0;
                            if (!SecurityType.isFundType(goodsType)) {
                                onPageActive();
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    int currentFirst = firstVisibleItem;
                    FragPM.this.firstVisibleItem = currentFirst;

                    if (pageSize < visibleItemCount + 5) {
                        pageSize = visibleItemCount + 5;
                    }
                    currentFirst = firstVisibleItem
                            - (pageSize - visibleItemCount + 1) / 2;
                    // offset is the signed shift from the previous start; prefetchGoods uses only
                    // its sign.
                    int offset = currentFirst - startPos;
                    startPos = currentFirst;
                    // A start past a known total is pulled back to totalCount - pageSize, and any
                    // negative result is clamped to 0. For example, totalCount 10, pageSize 15 and
                    // start 12 give -5, which becomes 0.
                    if (startPos > totalCount && totalCount > 0) {
                        startPos = totalCount - pageSize;
                    }
                    if (startPos < 0) {
                        startPos = 0;
                    }
                    prefetchGoods(itemIds, firstVisibleItem, offset);
                }
            });

            // The first prefetch uses offset 1, so it reads forward from firstVisibleItem.
            prefetchGoods(itemIds, firstVisibleItem, 1);
            this.tableView.updateData(goodsCache, itemIds, goodsArray,
                    itemHeight, totalCount, startPos);
        }
    }

    @Override
    public final void onPageActive() {
        if (tableView != null) {
            // Re-applies the type and sort to the table before restarting refresh, so a new
            // sortType from onActionSort reaches the table; nothing happens until initLayout has
            // found the table.
            tableView.setTableParams(goodsType, sortType);
            restartRefresh();
        }
    }

    /**
     * Collects up to pageSize ids around firstVisibleItem, zeroing those already in goodsCache and
     * leaving slots past the end of ids as 0. A positive offset reads from the first visible row
     * forward, and otherwise the page before it is read. Example: pageSize 15 and first row 40
     * read 40..54 with offset 1, or 25..39 with offset -2. A null or empty id list returns at
     * once.
     */
    protected final void prefetchGoods(int[] ids, int firstVisibleItem, int offset) {
        if (ids == null || ids.length <= 0) {
            return;
        }
        int temp = firstVisibleItem;
        int begin = 0;
        int end = ids.length - 1;
        int[] gids = new int[pageSize];
        if (offset > 0) {
            begin = temp;
            end = begin + pageSize;
        } else {
            end = temp;
            begin = end - pageSize;
            if (begin < 0) {
                begin = 0;
            }
        }
        for (int i = begin; i < end; i++) {
            if (i < ids.length) {
                gids[i - begin] = ids[i];
            }
            // ids already cached need no lookup
            if (goodsCache.get(gids[i - begin]) != null) {
                gids[i - begin] = 0;
            }

        }
        // The database is created on first use, and only while the fragment is attached to an
        // activity.
        if (stockSearcher == null && (getActivity() != null)) {
            stockSearcher = new CacheDatabase(getActivity());
        }
        AppUtil.fillGoodsNames(stockSearcher, gids, goodsCache);
    }


    @Override
    public void onResume() {
        // Every resume restarts the refresh cycle, and onPause cancels requests so none run while
        // the page is hidden.
        super.onResume();
        onPageActive();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAllRequests();
    }

    @Override
    public void onDestroy() {
        // The searcher is nulled after closing, so a later prefetch would open a new one.
        super.onDestroy();
        cancelAllRequests();
        if (stockSearcher != null) {
            stockSearcher.close();
        }
        stockSearcher = null;
    }

    @Override
    protected final void onDataPrepared() {
        if (!TextUtils.isEmpty(groupName)) {
            titleText = groupName;
        }
        titleBar.setTitle(titleText);
    }

    private short goodsType = (short) 0;
    private int sortColumn = 2;

    private short lastGoodsType = (short) 0;
    private short lastSortType = 0;

    /**
     * Multiplies pageSize for the next and previous steps; at 1 a step is one page.
     */
    protected int pageMultiplier = 1;


    private int startPos = 0;
    private int totalCount = 0;
    private int pageOffset = 0;
    /**
     * Static, so every instance shares it; it starts at 15 and is raised by onScroll.
     */
    private static int pageSize = 15;
    private CGridData gridData;
    /**
     * Keyed by goodsId and shared with the table and with prefetchGoods; it is cleared only when
     * the sort column changes.
     */
    private SparseArray<Object> goodsCache = new SparseArray<Object>();
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private ArrayList<Integer> favoriteIds = new ArrayList<Integer>();
    private String titleText = "板块联想";
    private String groupName;
    private CTableView.OnActionListener actionListener = new CTableView.OnActionListener() {
        @Override
        public final void onActionNext() {
            if (startPos + pageMultiplier * pageSize >= totalCount) {
                startPos = 0;
            } else {
                startPos += pageMultiplier * pageSize;
                if (startPos + pageMultiplier * pageSize > totalCount
                        ) {
                    startPos = totalCount - pageMultiplier
                            * pageSize;
                }
            }
            pageOffset = 0;
            restartRefresh();
        }

        @Override
        public final void onActionPrev() {
            if (startPos != 0) {
                if (startPos % pageSize != 0) {
                    startPos -= (startPos % pageSize);
                } else {
                    startPos -= pageMultiplier * pageSize;
                }
            }
            if (startPos < 0) {
                startPos = 0;
            }
            pageOffset = 0;
            restartRefresh();
        }

        @Override
        public final void onActionAdd() {

        }

        @Override
        public final void onActionSort(short newType) {
            if (Math.abs(newType) != Math.abs(sortType)) {
                if (goodsCache != null) {
                    goodsCache.clear();
                }
                itemIds = new int[0];
                needsReload = true;
                if (favoriteIds != null) {
                    favoriteIds.clear();
                }
                setGridData(new CGridData());
            }
            startPos = 0;
            pageOffset = 0;
            sortType = newType;
            if (tableView != null) {
                tableView.setSelect(startPos);
            }
            onPageActive();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int[] currentShowIds = tableView.getItems();
            if (currentShowIds != null) {
                position -= 1; // the list's first row is its pull-to-refresh header, as FragBKHome counts it
                int id1 = currentShowIds[position];
                boolean isSpecialCode = QuoteFormatter.isSpecialCode(id1);
                if (isSpecialCode) {
                    requestQuoteIds(currentShowIds, position);
                } else {
                    ((CStock) getActivity()).openQuote(FragPM.this, favoriteIds,
                            currentShowIds, position, null);
                }
            }
        }
    };


    private CTableView tableView;

    // 网络请求相关
    private boolean needsReload = true;
    /**
     * The id list of the whole ranking as last reported; it is emptied whenever a full reload is
     * due.
     */
    public int[] itemIds = new int[0];
    private short[] columnTypes;
    private String[] headerTitles;
    private short sortType;


    /**
     * Set true while a reply is unfinished and polling continues; restartRefresh sets it false.
     */
    private boolean refreshing = false;

    /**
     * The first visible row from the latest onScroll, used as the anchor for prefetching.
     */
    private int firstVisibleItem = 0;

}
