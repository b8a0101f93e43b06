/*
 * Shows the user's alert history as a paged ListView, either for every alert or, when a "goods"
 * argument is given, for one stock only. getJsonParam builds the history request, asking for newer
 * entries through maxIdx or, once the user scrolls to the bottom or taps the footer, older ones
 * through minIdx. onJsonResult checks the reply, updates those two bounds and hands the alerts to
 * addHistoryRows. addHistoryRows turns each alert into a map row keyed by keys, which AlertAdapter
 * binds to the viewIds views and styles from the theme. Without a goods argument the rows are
 * rebuilt each time from AlertManager's merged history; with one they are appended and sorted by
 * descending id.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources.AlertColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.YMAlertPush;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.ToolBar;

import com.galvizo.data.AlertManager;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.json.CAlertPullHisList;
import com.galvizo.data.json.CAlertRegist;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertPullHisListParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragAlert extends FragBaseAlert {
    private AlertAdapter adapter;
    private CGoods goods;
    private View footerView;
    private View emptyView;
    /**
     * Backing list shared with AlertAdapter: each map holds text under keys[0] to keys[4] and the
     * CAlertHisElement under "data", and a row that lacks a key has that view hidden.
     */
    List<Map<String, Object>> alertList = new ArrayList<Map<String, Object>>();
    /**
     * Days that already have a header row, so a date is shown only on the first row added for it;
     * cleared together with alertList on a full rebuild.
     */
    private ArrayList<String> dates = new ArrayList<String>();
    /**
     * Alert ids already turned into rows, so an id that arrives again in a later reply is skipped.
     */
    private ArrayList<Integer> seenIds = new ArrayList<Integer>();
    /**
     * Target views paired by index with keys; the extra last key, "data", is not bound to a view
     * and carries the alert for clicks, sorting and icons.
     */
    private final int[] viewIds = { R.id.alert_lvi_date,
            R.id.alert_lvi_title, R.id.alert_lvi_abstract,
            R.id.alert_lvi_title_time, R.id.alert_lvi_bkname,
            R.id.alert_lvi_goodsname };

    /**
     * keys[keys.length - 1] is the "data" slot used throughout to fetch the CAlertHisElement from
     * a row.
     */
    private final String[] keys = { "alert_lvi_date", // 时间
            "alert_lvi_title", // 标题
            "alert_lvi_abstract", // 摘要
            "alert_lvi_title_time", // 时分
            "alert_lvi_bkname", // 板块名称
            "alert_lvi_goodsname", // 股票名称
            "data"
    };

    private ToolBar toolBar = null;
    /**
     * Tab index re-selected on the toolbar in onResume when a toolbar is present.
     */
    private int selectedIndex = 0;
    /**
     * sdfDate gives the day used for header grouping; sdfHour gives the unpadded hour and minute
     * shown beside detailed alerts, e.g. 9:05.
     */
    private SimpleDateFormat sdfDate, sdfHour;

    public FragAlert() {
        super();
        sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        sdfHour = new SimpleDateFormat("H:mm");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ListView listView;
    /**
     * Set from each history reply; it gates both the bottom-of-list load and whether the footer is
     * shown.
     */
    boolean hasMore;
    /**
     * One-shot flag set before a reload to ask for older entries; getJsonParam reads it and clears
     * it.
     */
    boolean loadOlder = false;
    private boolean loading = false;

    @Override
    public final void initLayout() {
        super.initLayout();
        inflateContent(R.layout.cstock_alert);
        // Views are wired only while attached to an activity; the tip view replaces the list while
        // alertList has no rows.
        if (getActivity() != null) {
            emptyView = findContentViewById(R.id.alert_tip);
            listView = (ListView) findContentViewById(R.id.alert_lv);
            listView.setEmptyView(emptyView);
            adapter = new AlertAdapter(getActivity(), alertList, keys,
                    viewIds);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view,
                                              int position, long id) {
                    // Positions outside alertList, such as the footer at index alertList.size(),
                    // are ignored.
                    if (position >= 0 && position < alertList.size()
                            && alertList.size() > 0) {
                        Map<String, Object> data = alertList.get(position);
                        CAlertHisElement alert = null;
                        if (data != null) {
                            alert = (CAlertHisElement) data.get("data");
                        }

                        if (alert != null) {
                            String strUrl = alert.getUrl();
                            // News alerts with a URL open in an in-app web page, with the user's
                            // parameters appended as a query string; every other alert opens the
                            // quote screen for its goods id.
                            if (alert.isNews() && !TextUtils.isEmpty(strUrl)) {
                                CUserInfo userInfo = DataCenter.getInstance()
                                        .getUserInfo();
                                String params = userInfo.getDoubleInfoUrl();
                                FragWebPage fragWebPage = new FragWebPage(strUrl
                                        + "?" + params, "预警详情");
                                FragmentManager fm = getActivity()
                                        .getSupportFragmentManager();
                                FragmentTransaction tran = fm
                                        .beginTransaction();
                                // commitAllowingStateLoss lets the add commit even after state was
                                // saved, and executePendingTransactions runs it at once instead of
                                // later.
                                tran.add(R.id.container, fragWebPage)
                                        .addToBackStack(null).commitAllowingStateLoss();
                                fm.executePendingTransactions();
                            }else {
                                int[] goods = {alert.getGoodsId()};
                                ((CStock)getActivity()).openQuote(FragAlert.this,null,goods,0,null);
                            }
                        }
                    }
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                // 当前listView中最后可见item的序号
                public int lastVisible = 0;
                // listView中的条目总数
                public int totalCount;

                @Override
                public final void onScrollStateChanged(AbsListView view,
                                                       int scrollState) {
                    // Load checks run only once scrolling settles, not on every scroll frame; fast
                    // scroll is turned on once there are more than 50 rows.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (alertList.size() > 50) {
                            listView.setFastScrollEnabled(true);
                        }

                        // totalCount includes the footer, so this holds when the last item is on
                        // screen: with 20 rows plus the footer (21 items), first visible 12 and 9
                        // visible gives 21.
                        if (lastVisible == totalCount) {
                            if (hasMore) {
                                // Asks for the page before minIdx through onPageActive and
                                // loadJsonData.
                                loadOlder = true;
                                onPageActive();
                            }

                        }
                    }
                }

                @Override
                public final void onScroll(AbsListView view,
                                           int firstVisibleItem, int visibleItemCount,
                                           int totalItemCount) {
                    lastVisible = firstVisibleItem + visibleItemCount;
                    totalCount = totalItemCount;
                }
            });

            // The footer acts as a load-more button; it is added before setAdapter and starts
            // hidden until setFooterVisible shows it.
            footerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.cstock_alert_lv_foot, null);
            ((RelativeLayout) footerView
                    .findViewById(R.id.alert_home_lv_headerView))
                    .setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                            AlertColorNames.alertAddLvBgc));
            ((TextView) footerView.findViewById(R.id.alert_home_lv_head))
                    .setTextColor(ThemeUtil.resolveColor(getActivity(),
                            AlertColorNames.alertQuotelistStockname));

            listView.addFooterView(footerView);
            footerView.setVisibility(View.GONE);
            footerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    loadOlder = true;
                    onPageActive();
                }
            });

            listView.setAdapter(adapter);
        }
        // Applies theme colours and the themed divider drawable to the search bar and the list.
        if (getActivity() != null) {
            RelativeLayout yiCaiSearch = (RelativeLayout) findContentViewById(R.id.yicai_search);
            yiCaiSearch
                    .setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                            AlertColorNames.alertBgCommon));

            ListView lvItems = (ListView) findContentViewById(R.id.alert_lv);
            lvItems.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                    AlertColorNames.alertAddLvBgc));
            int d = ThemeUtil.resolveId(AlertColorNames.publicHomesetAlertManager);
            lvItems.setDivider(getResources().getDrawable(d));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean needsRefresh = false;
        if (alertSets != null && alertSets.alertFragment == this) {
            needsRefresh = alertSets.needsRefresh;
        }
        // Every resume re-requests history, using maxIdx as the bound when it is positive.
        loadJsonData();

        if (toolBar != null)
            toolBar.setSelectItem(selectedIndex);
    }

    /**
     * The footer shows only when the caller asks and the last reply reported more history; footer
     * dividers follow the same state.
     */
    private void setFooterVisible(boolean visible) {
        if (hasMore && visible) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }

            if (listView != null)
                listView.setFooterDividersEnabled(true);
        } else {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }

            if (listView != null)
                listView.setFooterDividersEnabled(false);
        }
    }

    @Override
    protected final void onDataPrepared() {

    }

    @Override
    protected final void onArgumentsLoaded(Bundle args) {
        // A parcelable "goods" argument switches to single-stock mode, which changes how the
        // request is built and how rows are merged.
        if (args != null) {
            goods = args.getParcelable("goods");
        }
    }

    @Override
    protected final void onPostLogin() {
        super.onPostLogin();
        // Reloads after login, because getJsonParam returns no request while the user is logged
        // out.
        loadJsonData();
    }

    @Override
    public final YMJsonParam getJsonParam() {// 获取预警历史记录
        YMJsonParam param = null;
        CUserInfo cUserInfo = DataCenter.getInstance().getUserInfo();
        if (cUserInfo.isLoggedInUser()) {
            String idx = cUserInfo.authUserId;
            if (!cUserInfo.hasValidAuthUid()) {
                param = buildRegistParam();
            } else {
                // The progress indicator stays up until onJsonResult hides it.
                this.showProgress();

                param = new YMJsonParam(UrlConfig.getAlarmLogUrl());
                YMHttpRequestParams pack = new YMHttpRequestParams();
                pack.put("idx", idx);
                if (goods != null) {
                    pack.put("stock", Integer.valueOf(goods.goodsId));
                }
                AlertManager.getInstance();
                // Only one bound is sent, minIdx when paging older and maxIdx otherwise; a bound
                // that is still -1 or not positive is left out, so the first request has neither.
                if (loadOlder) {
                    loadOlder = false;
                    if (minIdx > 0)
                        pack.put("minIdx", Integer.valueOf(minIdx));
                } else {
                    if (maxIdx > 0)
                        pack.put("maxIdx", Integer.valueOf(maxIdx));
                }

                param.taskClassName = AlertPullHisListParser.class.getName();
                param.params = pack;
            }
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), "请实名登录后再试",
                    Toast.LENGTH_LONG).show();
        }
        return param;
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle result) {
        hideProgress();

        Parcelable json = result.getParcelable("json");
        // A registration reply goes to the base class; only a history reply updates rows and
        // bounds.
        if (json instanceof CAlertRegist) {
            super.onAlertRegistBundle(result);
        } else if (json instanceof CAlertPullHisList) {
            CAlertPullHisList json1 = (CAlertPullHisList) json;
            result.setClassLoader(CAlertPullHisList.class.getClassLoader());

            String uid = json1.getUid();
            // An invalid uid in the reply counts as a failure and its message is shown, leaving
            // rows and bounds unchanged.
            if (!CUserInfo.isValidUid(uid)) {
                showRequestError("取预警历史失败：", json1.getMessage());
            } else {
                // The reply's uid becomes the stored auth id used by later requests.
                DataCenter.getInstance().getUserInfo().authUserId = uid;

                List<CAlertHisElement> alertHis = json1.getAlertList();
                hasMore = json1.hasMore();
                // All-alerts mode: AlertManager holds the merged history and supplies the paging
                // bounds, and the rows are rebuilt from its whole list.
                if (goods == null) {
                    AlertManager manager = AlertManager.getInstance();
                    if (manager != null) {
                        manager.mergeHistory(alertHis);
                        if (getActivity() != null) {
                            YMAlertPush.saveLatestTimes(manager.getHistoryList());
                        }
                        maxIdx = manager.getMaxId();
                        minIdx = manager.getMinId();
                    }
                    addHistoryRows(manager.getHistoryList());

                } else {
                    // Stock mode appends only this reply's alerts, then scans every row for the
                    // new bounds.
                    addHistoryRows(alertHis);
                    int currentMax = -1;
                    // The first row seeds currentMax with its id whatever its sign; later rows
                    // replace it only with a larger positive id. Ids 5, 9, 7 give maxIdx 9 and, in
                    // the loop below, minIdx 5; with no rows both stay -1 and no bound is sent.
                    for (Map<String, Object> map : alertList) {
                        CAlertHisElement alert = (CAlertHisElement) map
                                .get(keys[keys.length - 1]);
                        int id = alert.getId();
                        if (currentMax == -1)
                            currentMax = id;

                        currentMax = id > 0 && id > currentMax ? id : currentMax;
                    }
                    maxIdx = currentMax;
                    int currentMin = -1;
                    for (Map<String, Object> map : alertList) {
                        CAlertHisElement alert = (CAlertHisElement) map
                                .get(keys[keys.length - 1]);
                        int id = alert.getId();
                        if (currentMin == -1)
                            currentMin = id;

                        currentMin = id > 0 && id < currentMin ? id
                                : currentMin;
                    }
                    minIdx = currentMin;
                }
            }

            // After every history reply, whether or not its uid was valid, the activity's page
            // config entry "alert_state" plus the user name is set to "false".
            CUserInfo cUserInfo = CUserInfo.getCurrent();
            if (getActivity() != null) {
                ((CStock) getActivity()).setPageConfig(("alert_state" + cUserInfo.userName),
                        "false");
            }
        }
    }

    /**
     * Turns alerts into rows. In all-alerts mode the caller passes the full history, so rows, seen
     * ids and date headers are rebuilt from empty; in stock mode they build up across replies.
     */
    private void addHistoryRows(List<CAlertHisElement> alertHis) {
        if (goods == null) {
            alertList.clear();
            seenIds.clear();
            dates.clear();
        }
        if (alertHis != null && alertHis.size() > 0) {
            for (int i = 0; i < alertHis.size(); i++) {
                CAlertHisElement item = alertHis.get(i);
                if (item != null) {
                    // Each item is marked as from history before the status check, so skipped
                    // items are marked too.
                    item.setFromHistory(true);
                    // Status 3 entries get no row, and their id is not recorded.
                    if (item.getStatus() == 3) {
                        continue;
                    }

                    Map<String, Object> alertItem = new HashMap<String, Object>();

                    String date = "";
                    String hour = "";
                    String title = "";
                    String abs = "";

                    title = item.getTitle();

                    if (item.hasDetail()) {
                        abs = item.getAbstract();
                    }

                    // An item without a positive time gets neither an hour nor a date, so it never
                    // carries a date header.
                    long when = item.getTime();
                    if (when > 0) {
                        Date time = new Date(when);
                        hour = sdfHour.format(time);
                        time = new Date(when);
                        date = sdfDate.format(time);
                    }

                    // Duplicate ids are dropped, as are items with neither a title nor an
                    // abstract; only an id that passes both checks is recorded in seenIds.
                    int id = item.getId();
                    if (seenIds.contains(id))
                        continue;

                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(abs))
                        continue;

                    seenIds.add(id);
                    boolean canAdd = false;
                    // The first row for each day carries the date header: for two alerts on the
                    // same day, the first row gets keys[0] and the second does not, so the adapter
                    // hides its date view.
                    if (dates.contains(date) || TextUtils.isEmpty(date)
                            || date == null) {

                    } else {
                        dates.add(date);
                        alertItem.put(keys[0], date);
                        canAdd = true;
                    }

                    if (!TextUtils.isEmpty(title) && date != null) {
                        alertItem.put(keys[1], title.trim());
                        canAdd = true;
                    }
                    if (!TextUtils.isEmpty(abs) && date != null) {
                        alertItem.put(keys[2], abs.trim());
                        canAdd = true;
                    }
                    // The hour and board name are shown only for alerts with detail, as with the
                    // abstract above.
                    if (item.hasDetail() && !TextUtils.isEmpty(hour)
                            && date != null) {
                        alertItem.put(keys[3], hour);
                        canAdd = true;
                    }
                    if (item.hasDetail() && !TextUtils.isEmpty(item.getBkName())) {
                        alertItem.put(keys[4], item.getBkName());
                        canAdd = true;
                    }

                    // The alert is stored under "data" for clicks, sorting and icons, and a row is
                    // added only if it gained at least one field.
                    if (canAdd) {
                        alertItem.put(keys[keys.length - 1], item);
                        alertList.add(alertItem);
                    }
                }
            }
            // Stock mode keeps rows newest first by sorting on descending id; equal ids keep their
            // order, because Collections.sort is stable.
            if (goods != null && alertList.size() > 0) {
                Collections.sort(alertList, new Comparator() {

                    @Override
                    public final int compare(Object object1, Object object2) {
                        Map<String, Object> map1 = (Map<String, Object>) object1;
                        Map<String, Object> map2 = (Map<String, Object>) object2;
                        CAlertHisElement item1 = (CAlertHisElement) map1
                                .get(keys[keys.length - 1]);
                        CAlertHisElement item2 = (CAlertHisElement) map2
                                .get(keys[keys.length - 1]);
                        if (item1 != null && item2 != null) {
                            int id1 = item1.getId();
                            int id2 = item2.getId();
                            if (id1 < id2) {
                                return 1;
                            } else if (id1 == id2) {
                                return 0;
                            } else if (id1 > id2) {
                                return -1;
                            }
                        }

                        return 0;
                    }
                });
            }

            // After a non-empty batch the footer appears if hasMore is set.
            setFooterVisible(true);
        } else {
            // An empty reply clears rows and hides the footer only in all-alerts mode; in stock
            // mode the existing rows and footer state stay as they are.
            if (goods == null) {
                alertList.clear();
                setFooterVisible(false);
            }
        }

        int count = AlertManager.getInstance().getAlertList().size();
        // The adapter is refreshed whenever there are rows or an empty view exists, so the tip can
        // appear after the list is cleared.
        if ((alertList != null && alertList.size() > 0) || emptyView != null) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Newest and oldest alert ids loaded so far, -1 until a reply sets them; they are sent as the
     * maxIdx and minIdx request bounds.
     */
    protected int maxIdx = -1;
    protected int minIdx = -1;

    @Override
    public final void onPageActive() {
        loadJsonData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reset so that if this instance is shown again, its first request carries no bound.
        maxIdx = -1;
        minIdx = -1;
    }

    /**
     * Binds text through SimpleAdapter, then reapplies theme colours and shows or hides each view
     * according to whether the row map has its key, because recycled views keep their last
     * visibility.
     */
    final class AlertAdapter extends SimpleAdapter {

        public AlertAdapter(Context context,
                List<? extends Map<String, ?>> data, String[] from, int[] to) {
            super(context, data, R.layout.listitem_alert, from, to);
        }

        @Override
        public final View getView(int position, View convertView,
                ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            if (convertView != null) {
                convertView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                        AlertColorNames.alertAddLvBgc));

                Map<String, Object> map = (Map<String, Object>) alertList
                        .get(position);

                TextView timeText = (TextView) convertView
                        .findViewById(viewIds[0]);
                timeText.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                        AlertColorNames.alertAddLvBgc));

                int dot = ThemeUtil.resolveId(AlertColorNames.yuandian);

                timeText.setCompoundDrawablesWithIntrinsicBounds(dot, 0,
                        0, 0);
                // Puts two spaces before the date text that was just bound, after the dot
                // drawable.
                timeText.setText("  " + timeText.getText().toString());

                boolean needVisible = map.containsKey(keys[0]);

                if (needVisible) {
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    if (timeText != null)
                        timeText.setVisibility(View.GONE);
                }

                TextView goodsName = (TextView) convertView
                        .findViewById(viewIds[1]);
                goodsName.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        AlertColorNames.alertQuotelistStockname));

                needVisible = map.containsKey(keys[1]);

                if (needVisible) {
                    goodsName.setVisibility(View.VISIBLE);
                } else {
                    if (timeText != null)
                        goodsName.setVisibility(View.GONE);
                }

                ImageView icon = (ImageView) convertView
                        .findViewById(R.id.alert_lvi_icon);
                CAlertHisElement data = (CAlertHisElement) map
                        .get(keys[keys.length - 1]);
                if (data != null) {
                    // The icon is chosen by alert kind; a row that is neither a stock nor a news
                    // alert keeps whatever image the view already had.
                    if (data.isStock()) {
                        icon.setImageResource(ThemeUtil
                                .resolveId(AlertColorNames.gupiao));
                    } else if (data.isNews()) {
                        icon.setImageResource(ThemeUtil
                                .resolveId(AlertColorNames.zixun));
                    }
                }

                TextView absText = (TextView) convertView
                        .findViewById(viewIds[2]);

                needVisible = map.containsKey(keys[2]);

                if (needVisible) {
                    absText.setVisibility(View.VISIBLE);
                } else {
                    if (timeText != null)
                        absText.setVisibility(View.GONE);
                }

                View bkName = convertView.findViewById(viewIds[4]);

                View goodsname = convertView.findViewById(viewIds[5]);

                // The board and goods-name views show only on news rows that carry those keys; all
                // other rows hide both.
                if (data.isNews()) {
                    needVisible = map.containsKey(keys[4]);

                    if (needVisible) {
                        bkName.setVisibility(View.VISIBLE);
                    } else {
                        bkName.setVisibility(View.GONE);
                    }

                    needVisible = map.containsKey(keys[5]);

                    if (needVisible) {
                        goodsname.setVisibility(View.VISIBLE);
                    } else {
                        goodsname.setVisibility(View.GONE);
                    }
                } else {
                    bkName.setVisibility(View.GONE);
                    goodsname.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String message) {
        return super.onJsonError(param, message);
    }

    @Override
    public final CTitleBar getTitleBar() {
        // The title bar belongs to the enclosing FragAlertSets container; any other container
        // gives null.
        if (alertSets != null && alertSets instanceof FragAlertSets) {
            return ((FragAlertSets) alertSets).getTitleBar();
        }
        return null;
    }
}
