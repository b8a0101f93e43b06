package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.NewsItem;
import com.galvizo.data.json.CNotificationList;
import com.galvizo.data.json.MessagePage;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.NotificationListTask;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 消息中心-》系统消息 列表界面
 */
public class FragNotifiSystem extends BaseFragment {

    /**
     * Null until initLayout has run, so getTitleBar returns null before that.
     */
    private CTitleBar titleBar;

    private VRefreshListView listView;
    private TextView emptyText;
    private TextView emptyTextHint;
    private NotificationAdapter adapter;
    boolean refreshing = false;
    boolean loadingMore = false;
    private View emptyView = null;
    private ArrayList<NewsItem> items = new ArrayList<>();// 当前列表的数据缓存

    private boolean loaded = false;
    private boolean hasMore = false;// 是否有更多数据
    NotificationListener listener = null;
    private boolean hasNewContent = false;
    private int requestMode = 0;
    private boolean requestPending = false;
    private int[] detailIdList = null;
    private String detailContentUrl;
    private String detailTitle;
    private String detailData;
    private String detailTitleSimple;

    @Override
    public final CTitleBar getTitleBar() {
        if (titleBar != null)
            return titleBar;
        else
            return null;
    }

    @Override
    public final void initLayout() {
        // Page number for this screen; the value is kept as is.
        pageIndex = 250500;
        inflateContent(R.layout.cstock_notifi_system);

        findContentViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));

        // 标题栏
        titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
        titleBar.setTitle("系统消息");
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
        // Index 0 is the back icon set above, and it pops back to the NOTIFICATION_SYSTEM tag.
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            public final void onTitleButtonClicked(int index) {
                switch (index) {
                    case 0:
                        // 返回
                        FragmentActivity activity = getActivity();
                        if (activity != null)
                            ((CStock) activity).popToTag("NOTIFICATION_SYSTEM");
                        break;
                }
            }
        });

        listView = (VRefreshListView) findContentViewById(R.id.notification_list);
        emptyView = findContentViewById(R.id.emptyview);
        emptyText = (TextView) findContentViewById(R.id.sq_empty_text);
        emptyTextHint = (TextView) findContentViewById(R.id.sq_empty_text_2);
        listView.setEmptyView(emptyView);
        listView.setRefreshListener(new VRefreshListView.RefreshListener() {

            @Override
            public void onPullRefresh() {
                refreshing = true;
                // A pull-down asks for messages newer than the first item in the list.
                requestPullDown();
            }

            @Override
            public void onScrolled() {
            }

            @Override
            public void onLoadMore() {
                loadingMore = true;
                // Loading more asks for messages older than the last item in the list.
                requestPullUp();
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> view, View anchor, int pos, long id) {
                // 列表第一项为头部
                int truePos = pos - 1;
                if (truePos >= 0) {
                    NewsItem notification = getNotificationAt(truePos);
                    if (getActivity() != null && notification != null) {
                        FragWebPage f = new FragWebPage();
                        Bundle bundle = new Bundle();
                        // Rows opened from the list are always flagged as activity pages, whatever
                        // their title.
                        bundle.putBoolean("key_isactivity", true);
                        bundle.putString("key_url", notification.url);
                        bundle.putString("key_title", notification.title);
                        f.setArguments(bundle);
                        ((CStock) getActivity()).switchFragment(FragNotifiSystem.this, f, "WEBPAGE");
                    }
                }
            }

        });
        adapter = new NotificationAdapter(getActivity());
        listView.setAdapter(adapter);

        // Runs after the adapter is attached, so the first result has an adapter to notify.
        requestPullDown();
    }

    public final void requestPullDown() {
        requestMode = JsonRequestModePulldown;
        // getJsonParam builds a request only while requestPending is set, and it clears the flag,
        // so each trigger yields one request.
        requestPending = true;
        loadJsonData();
    }

    @Override
    protected final void onDataPrepared() {
    }

    @Override
    protected final void onArgumentsLoaded(Bundle arguments) {
        if (arguments != null) {
            // 提取详情数据
            if (arguments.containsKey("detail-id-list")) {
                detailIdList = arguments.getIntArray("detail-id-list");
            }
            if (arguments.containsKey("detail-content-url")) {
                detailContentUrl = arguments.getString("detail-content-url");
            }
            if (arguments.containsKey("detail-title")) {
                detailTitle = arguments.getString("detail-title");
            }
            if (arguments.containsKey("detail-data")) {
                detailData = arguments.getString("detail-data");
            }
            if (arguments.containsKey("detail-title-smple")) {
                detailTitleSimple = arguments.getString("detail-title-smple");
            }
        }

        // Without a content URL no page is opened directly. The detail fields are cleared in
        // onResume, so the page opens at most once per set of arguments.
        if (!StringUtils.isNotEmpty(detailContentUrl)) return;

        FragWebPage f = new FragWebPage();
        Bundle bundle = new Bundle();
        String activity_str = "活动";
        // key_isactivity is set only when the title is exactly "活动".
        if (activity_str.equals(detailTitle)) {
            bundle.putBoolean("key_isactivity", true);
        }
        bundle.putString("key_url", detailContentUrl);
        bundle.putString("key_title", detailTitle);
        f.setArguments(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((CStock) activity).switchFragment(FragNotifiSystem.this, f, "WEBPAGE");
        }
    }

    /**
     * 获取Json请求参数
     */
    public final YMJsonParam getJsonParam() {
        showProgress();

        YMJsonParam param = null;
        // Returns null when no mode is set or the pending request was already built.
        if (requestMode != JsonRequestModeNone) {
            if (requestPending) {
                CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
                StringBuilder buffer = new StringBuilder(256);
                buffer.append("https://mt.stockapp.example/platform/message/list");

                // 每页显示条数
                buffer.append("?pagesize=");
                buffer.append(20);

                // 消息类别
                buffer.append("&category=");
                buffer.append("3");

                int index = 0;
                // For items with ids [105, 104, ..., 86], a pull-down sends topid=105 and a
                // pull-up sends lastid=86. With an empty list or a negative id, the parameter is
                // left out and the server decides the page.
                if (requestMode == JsonRequestModePulldown) {
                    if (items.size() != 0) {
                        index = items.get(0).id;
                    } else {
                        index = -1;
                    }
                    if (index >= 0) {
                        buffer.append("&topid=");
                        buffer.append(index);
                    }
                } else if (requestMode == JsonRequestModePullup) {
                    int count = items.size();
                    if (count != 0) {
                        index = items.get(count - 1).id;
                    } else {
                        index = -1;
                    }
                    if (index >= 0) {
                        buffer.append("&lastid=");
                        buffer.append(index);
                    }
                }

                String infoUrl = userInfo.getDoubleInfoUrl();
                // An empty user query string resets the cached count to 0 and falls back to a
                // fixed query.
                if (infoUrl == null || infoUrl.length() == 0) {
                    AppState.setCachedCount(0);
                    infoUrl = "fm=0&se=16";
                }
                buffer.append("&").append(infoUrl);

                String url = buffer.toString();

                param = new YMJsonParam(url);
                param.setHeaders(userInfo.buildAuthHeaders());
                param.taskClassName = NotificationListTask.class.getName();
                requestPending = false;
            }
        }
        return param;
    }

    public final int getNotificationCount() {
        return this.items.size();
    }

    public final NewsItem getNotificationAt(int pos) {
        NewsItem result = null;
        int size = this.items.size();
        if (pos >= 0 && pos < size) {
            result = this.items.get(pos);
        }
        return result;
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle json) {
        hideProgress();

        int delta = 0;
        // Stops the refresh indicator and finishes the request before parsing, so this happens
        // even when the result is null or unusable.
        listView.onRefreshComplete();
        param.markFinished();

        if (json != null) {
            // The Bundle needs this class loader to unparcel CNotificationList.
            json.setClassLoader(CNotificationList.class.getClassLoader());
            CNotificationList workings = (CNotificationList) json
                    .getParcelable("json");
            if (workings != null) {
                MessagePage notifications = workings.getSystemNotice();
                if (notifications == null)
                    refreshEmptyState(0);
                else {
                    if (requestMode == JsonRequestModeNone) {
                        // do nothing
                    } else if (requestMode == JsonRequestModePulldown) {
                        // 分析后台有没有数据
                        if (!loaded) {
                            hasMore = notifications.getMore() > 0;
                        }
                        java.util.List<NewsItem> list = notifications.getMessages();
                        // update new message counter
                        AppState.syncCount = notifications.getRefresh();

                        delta = mergeNotifications(list);
                        // Resetting the mode lets the next refresh or load-more start a new
                        // request.
                        requestMode = JsonRequestModeNone;
                        refreshEmptyState(delta);
                        loaded = true;
                    } else if (requestMode == JsonRequestModePullup) {
                        hasMore = notifications.getMore() > 0;
                        java.util.List<NewsItem> list = notifications.getMessages();
                        delta = mergeNotifications(list);
                        requestMode = JsonRequestModeNone;
                        refreshEmptyState(delta);
                    }
                }
            }
        } else {
            // A null result counts as failure, and the list state is refreshed with no new items.
            endRequestWithoutItems();
        }
    }

    /**
     * 合并新消息到列表，去除已有的重复项
     *
     * @return 实际添加的数据总个数
     */
    private int mergeNotifications(java.util.List<NewsItem> newList) {
        int count = newList == null ? 0 : newList.size();
        if (count == 0) return 0;

        int vc = this.items.size();
        int index = -1;
        // Each existing item removes at most its first match from newList, and the scan stops
        // early once newList is empty.
        for (int i = 0; i < vc; ++i) {
            NewsItem notification = this.items.get(i);

            int nl = newList.size();
            if (nl == 0)
                break;
            else {
                for (int j = 0; j < nl; j++) {
                    if (newList.get(j).id == notification.id) {
                        newList.remove(j);
                        break;
                    }
                }
            }
        }
        int added = newList.size();
        if (added == 0)
            return 0;

        // The block goes after the last existing item whose id is greater than the first new id.
        // Example: with items [10, 8, 5] and a first new id of 9, index is 1, giving [10, 9, ...,
        // 8, 5]. Ids are assumed to be descending.
        index = 0;
        NewsItem notification = newList.get(0);
        for (int i = 0; i < vc; ++i) {
            NewsItem n = this.items.get(i);
            if (notification.id < n.id) {
                index = i + 1;
            }
        }
        this.items.addAll(index, newList);

        int count2 = this.items.size();
        if (count2 > 0) {
            // When detailTitle is null, as after onResume, concatenation gives the key
            // "notification_mgr_cat_null".
            String pref = "notification_mgr_cat_" + detailTitle;
            String idx = getPref(pref);
            String msg = String.format("latest idx:%d", items.get(0).id);
            if (!loaded) {
                // Before the first load, a stored top id that differs from the current one marks
                // new content. The current top id is stored every time.
                if (idx == null || msg.compareTo(idx) != 0) {
                    hasNewContent = true;
                }
            }
            setPref(pref, msg);
        }
        // After the removals, this equals the number of items actually inserted.
        return newList.size();
    }

    /**
     * 请求失败或无数据时结束当前请求并刷新列表状态
     */
    private void endRequestWithoutItems() {
        // Both paging modes end the same way, with no new items. The mode is always reset so a
        // later request can start.
        if (requestMode == JsonRequestModePulldown) {
            refreshEmptyState(0);
        } else if (requestMode == JsonRequestModePullup) {
            refreshEmptyState(0);
        }
        requestMode = JsonRequestModeNone;
    }

    private final static int JsonRequestModeNone = 0;
    private final static int JsonRequestModePulldown = 1;
    private final static int JsonRequestModePullup = 2;

    public final void requestPullUp() {
        requestMode = JsonRequestModePullup;
        requestPending = true;
        loadJsonData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (StringUtils.isNotEmpty(detailTitle)) {
            String activity_str = "活动";
            String train_str = "培训";
            if (!activity_str.equals(detailTitle)) {
                train_str.equals(detailTitle);
            }
        }

        detailContentUrl = null;
        detailTitle = null;
        detailData = null;
        detailTitleSimple = null;
    }

    /**
     * 显示或隐藏尾部的加载更多，并切换空列表提示
     *
     * @param delta 新增的项数
     */
    private void refreshEmptyState(int delta) {
        // The footer is shown only while the server reports more pages.
        if (hasMore) {
            listView.setFooterView();
        } else {
            listView.removeFooterView();
        }

        // The adapter is notified only when items were actually inserted.
        if (delta > 0) {
            adapter.notifyDataSetChanged();
        }

        if (listView.getCount() == 1) { // 只有头部，列表为空
            // Only VISIBLE and INVISIBLE are toggled. A hint set to GONE stays GONE.
            if (emptyText.getVisibility() == View.INVISIBLE) {
                emptyText.setVisibility(View.VISIBLE);
            }
            if (emptyTextHint.getVisibility() == View.INVISIBLE) {
                emptyTextHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyText.getVisibility() == View.VISIBLE) {
                emptyText.setVisibility(View.INVISIBLE);
            }
            if (emptyTextHint.getVisibility() == View.VISIBLE) {
                emptyTextHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 转换时间字符串为清单格式-》2016-10-24 10:34:12-》10:34
     */
    public static String formatTime(String time) {
        // Returns "" for null or empty input, null when the text does not match the pattern, and
        // otherwise only the time. For example, "2016-10-24 10:34:12" gives "10:34".
        if (StringUtils.isEmpty(time))
            return "";

        String retStr = null;
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Parsing and formatting use the same default time zone, so the hour is unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = formatter.parse(time);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d);
            int d1year = c1.get(Calendar.YEAR);
            int d1month = c1.get(Calendar.MONTH);
            int d1date = c1.get(Calendar.DAY_OF_MONTH);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(new Date());
            int d2year = c2.get(Calendar.YEAR);
            int d2month = c2.get(Calendar.MONTH);
            int d2date = c2.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat s;
            s = new SimpleDateFormat("HH:mm");
            retStr = s.format(d);
        } catch (ParseException e) {
        }

        return retStr;
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String msg) {
        // Errors end the request and reset the mode the same way as a null result.
        hideProgress();
        listView.onRefreshComplete();
        param.markFinished();
        endRequestWithoutItems();
        return super.onJsonError(param, msg);
    }

    private final class NotificationAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        NotificationAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final int getCount() {
            return FragNotifiSystem.this.getNotificationCount();
        }

        private NewsItem getNotification(int position) {
            return FragNotifiSystem.this.getNotificationAt(position);
        }

        @Override
        public final Object getItem(int position) {
            return getNotification(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are positions, so they change whenever items are inserted at the top.
            return position;
        }

        @Override
        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            // Theme colors are applied only when a row is inflated, and recycled rows keep them.
            if (v == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.notification_list_item, null);
                v.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.notifyListBg));

                holder.container = (LinearLayout) v.findViewById(R.id.linear_main);
                holder.container.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.notifyListBg));

                holder.titleView = (TextView) v.findViewById(R.id.notification_title);
                ((TextView) holder.titleView ).setTextColor( ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextBig) );

                holder.dateView = (TextView) v.findViewById(R.id.notification_datetime);
                ((TextView) holder.dateView ).setTextColor( ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextSmall) );

                v.findViewById(R.id.divider_line).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));


                holder.dateTitleLayout = v.findViewById(R.id.notification_lvi_date_title);
                holder.dateLabel = (TextView) v.findViewById(R.id.notification_lvi_date);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            NewsItem notification = getNotification(position);
            holder.titleView.setText(notification.title);
            holder.dateView.setText(formatTime(notification.date));

            //消息类别分类日期title start
            if (!TextUtils.isEmpty(notification.label)) {
                holder.dateTitleLayout.setVisibility(View.VISIBLE);
                holder.dateLabel.setText(notification.label);
            } else {
                holder.dateTitleLayout.setVisibility(View.GONE);
            }
            //消息类别分类日期title end

            return v;
        }
    }

    private static final class ViewHolder {

        LinearLayout container;
        TextView titleView;
        TextView dateView;
        View dateTitleLayout;
        TextView dateLabel;
    }

    public interface NotificationListener {
    }
}
