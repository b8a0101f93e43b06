/*
 * Shows a stock's F10 summary: a header with the counts of views rating it positively and
 * negatively plus price forecasts for this year and next, a grouped list, and four bottom buttons
 * that open web pages through the hosting activity. bindData reads the parsed data from a bundle
 * and flattens up to four groups (organisation, finance, events, recent moves) into one rows
 * array. Each group is a header row followed by its item rows, and the finance group also gets an
 * expand-marker row. F10ListAdapter reads that array directly. Tapping a header's arrow flips the
 * visibility of every row in its group and re-renders the list. Call order is: constructor,
 * bindViews, then setGoods and setFragment, then createSummaryParam, and finally bindData.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.LinearLayoutForListView;
import cn.galvizo.widget.CFixedLinearLayout;

import com.galvizo.data.json.CF10Data;
import com.galvizo.data.quote.CGoods;
import com.galvizo.pack.json.F10Parser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.Calendar;

/**
 * F10面板
 */
public final class QuoteF10Panel implements View.OnClickListener {
    private Context context;

    private View rootView = null;
    private LinearLayoutForListView listView;
    private F10ListAdapter adapter = null;

    private CFixedLinearLayout container;

    private TextView zyyzView = null;
    private TextView gdyjView = null;
    private TextView gsxxView = null;
    private TextView dptjView = null;

    /**
     * Total number of list rows built by bindData, counting group headers and the finance expand
     * row, not just data items.
     */
    private int rowCount = 0;
    /**
     * Number of finance items past the sixth; it is reset to 0 whenever the finance group has six
     * or fewer items.
     */
    private int moreCount = 0;
    /**
     * Flattened rows in display order, shared with the adapter and the header toggle listeners;
     * null when bindData found nothing to show.
     */
    private F10Row[] rows = null;
    @SuppressWarnings("unused")
    private boolean expandedState = false;

    private View header = null;
    private TextView kanhaoView = null;
    private TextView kandanView = null;
    private TextView forecastThisView = null;
    private TextView forecastNextView = null;

    private CGoods goods = null;

    private FragQuote fragment = null;
    private LinearLayout zyyzLayout = null;
    private LinearLayout gsxxLayout = null;
    private View emptyView;
    private View dividerView = null;

    public QuoteF10Panel(View rootView) {
        context = rootView.getContext();
        this.rootView = rootView;
    }

    /**
     * 绑定控件
     */
    public void bindViews() {
        header = rootView.findViewById(R.id.quote_yb_header);

        // The root view passed to the constructor must be a CFixedLinearLayout, otherwise this
        // cast throws.
        container = (CFixedLinearLayout) rootView;

        header.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteDownPanelBackground));
        header.findViewById(R.id.quote_yb_header_divider).setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteInfoListDividor));
        ((TextView) header.findViewById(R.id.quote_yb_header_title)).setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));

        kanhaoView = (TextView) header.findViewById(R.id.quote_yb_kanhao);
        kandanView = (TextView) header.findViewById(R.id.quote_yb_kandan);

        forecastThisView = (TextView) header.findViewById(R.id.quote_yb_forecast_this);
        forecastThisView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextSecondary));

        forecastNextView = (TextView) header.findViewById(R.id.quote_yb_forecast_next);
        forecastNextView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextSecondary));

        listView = (LinearLayoutForListView) rootView.findViewById(R.id.quote_f10_list);
        listView.setOnItemClickListener(new LinearLayoutForListView.LinearLayoutItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.getRow(position);
            }
        });

        listView.setDivider(new ColorDrawable(ThemeUtil.resolveColor(context, QuoteColorNames.quoteInfoListDividor)));
        // The adapter holds no rows of its own and reads the outer rows field, so it always
        // reflects the last bindData call.
        adapter = new F10ListAdapter(context);
        listView.setAdapter(adapter);


        zyyzView = (TextView) rootView.findViewById(R.id.quote_f10_bottom_zyyz);
        zyyzView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
        // All four bottom labels share this panel's onClick, which dispatches on the view id.
        zyyzView.setOnClickListener(this);
        gdyjView = (TextView) rootView.findViewById(R.id.quote_f10_bottom_gdyj);
        gdyjView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
        gdyjView.setOnClickListener(this);
        gsxxView = (TextView) rootView.findViewById(R.id.quote_f10_bottom_gsxx);
        gsxxView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
        gsxxView.setOnClickListener(this);

        dptjView = (TextView) rootView.findViewById(R.id.quote_f10_bottom_dptj);
        dptjView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
        dptjView.setOnClickListener(this);

        ((ViewGroup) zyyzView.getParent()).setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteBottomBarBackground));

        ((ViewGroup) gsxxView.getParent()).setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteBottomBarBackground));
        rootView.findViewById(R.id.info_f10_button_divider).setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteBorder));
        gsxxLayout = (LinearLayout) rootView.findViewById(R.id.lin_gsxx);
        zyyzLayout = (LinearLayout) rootView.findViewById(R.id.lin_zyyz);
        emptyView = rootView.findViewById(R.id.emptyTextView);
        dividerView = rootView.findViewById(R.id.info_f10_button_divider);

        emptyView.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteDownPanelBackground));
    }

    /**
     * 设置当前的商品
     */
    public void setGoods(CGoods goods) {
        // createSummaryParam and onClick both read goods.goodsId, so this must be set before
        // either is used.
        this.goods = goods;
    }

    public void setFragment(FragQuote fragment) {
        this.fragment = fragment;
    }

    /**
     * 构造F10的参数
     */
    public YMJsonParam createSummaryParam() {
        // Requires goods to be set; the stock is sent as the secucode parameter, and F10Parser is
        // named as the task class that parses the reply.
        YMJsonParam param = new YMJsonParam("http://mt.example/platform/f10/summary");
        param.params = new YMHttpRequestParams().put("secucode", goods.goodsId);
        param.taskClassName = F10Parser.class.getName();
        return param;
    }

    /**
     * 绑定数据
     */
    public void bindData(Bundle bundle) {
        // A null bundle, or one without a CF10Data under "json", leaves every view and the
        // previous rows unchanged.
        if (bundle == null) {
            return;
        }

        CF10Data f10data = bundle.getParcelable("json");
        if (f10data == null) {
            return;
        }

        // The counts become plain labels, for example 5 gives "5家看好".
        kanhaoView.setText("" + f10data.getKanhao() + "家看好");
        kandanView.setText("" + f10data.getKandan() + "家看淡");

        float fThis = f10data.getForecastThis();
        float fNext = f10data.getForecastNext();

        Calendar c = Calendar.getInstance();
        // The forecast labels take the current calendar year from the device clock, and next
        // year's label uses year + 1.
        int year = c.get(Calendar.YEAR);

        // The forecast is rounded to two decimals, so 1.236 is shown as "1.24".
        forecastThisView.setText(formatForecast(year, String.format("%.2f", fThis)));

        forecastNextView.setText(formatForecast(year + 1, String.format("%.2f", fNext)));

        // list
        rowCount = 0;

        int orgCount = f10data.getOrgCount();
        int financeCount = f10data.getFinanceCount();
        int eventCount = f10data.getEventCount();
        int ydjmCount = f10data.getYdjmCount();

        // Every non-empty group adds one header row plus one row per item.
        if (orgCount > 0) {
            rowCount++;
            rowCount += orgCount;
        }

        if (financeCount > 0) {
            rowCount++;
            rowCount += financeCount;

            // A finance group larger than six items also adds an expand-marker row; for example
            // orgCount 3, financeCount 8, eventCount 0 and ydjmCount 2 give (1+3)+(1+8+1)+(1+2) =
            // 17 rows, with moreCount 2.
            if (financeCount > 6) {
                moreCount = financeCount - 6;
                rowCount++; // more
            } else {
                moreCount = 0;
            }

        } else {
            moreCount = 0;
        }

        if (eventCount > 0) {
            rowCount++;
            rowCount += eventCount;
        }

        if (ydjmCount > 0) {
            rowCount++;
            rowCount += ydjmCount;
        }

        // With no rows at all, rows becomes null and getCount reports 0.
        if (rowCount > 0) {
            rows = new F10Row[rowCount];
        } else {
            rows = null;
        }

        if (rows != null) {
            // Rows are written in the same group order, and with the same conditions, used when
            // counting above; the two must stay in step or index overruns or falls short of the
            // array length.
            int index = 0;

            if (orgCount > 0) {
                // group header
                GroupHeader gheader = new GroupHeader();
                gheader.title = f10data.getOrgName();
                // A header's index must equal its rows' group value, because the arrow listener
                // finds the rows it toggles by matching the two.
                gheader.index = 0;

                F10Row orgHeader = new F10Row();
                orgHeader.group = 0;
                orgHeader.type = GroupHeader.TYPE;
                orgHeader.data = gheader;

                rows[index++] = orgHeader;

                for (int i = 0; i < orgCount; i++) {
                    F10Row row = new F10Row();
                    row.type = ItemRow.TYPE;
                    row.group = 0;

                    ItemRow item = new ItemRow();
                    CF10Data.Item orgItem = f10data.getOrgItem(i);
                    item.text = orgItem.name;
                    item.value = orgItem.data;

                    // Names or values longer than eight characters get a two-line value cell;
                    // longer text is ellipsized in getView.
                    if (item.text.length() > 8 || (item.value != null && item.value.length() > 8)) {
                        item.lines = 2;
                    }

                    row.data = item;

                    rows[index++] = row;
                }
            }

            // 财务指标
            if (financeCount > 0) {

                // group header
                GroupHeader gheader = new GroupHeader();
                gheader.title = "财务指标";
                gheader.index = 1;

                F10Row financeHeader = new F10Row();
                financeHeader.group = 1;
                financeHeader.type = GroupHeader.TYPE;
                financeHeader.data = gheader;

                rows[index++] = financeHeader;

                for (int i = 0; i < financeCount; i++) {
                    F10Row row = new F10Row();
                    row.group = 1;
                    row.type = ItemRow.TYPE;

                    ItemRow item = new ItemRow();

                    CF10Data.Item financeItem = f10data.getFinanceItem(i);
                    item.text = financeItem.name;
                    item.value = financeItem.data;

                    // The marker goes in just before the seventh finance item; with 8 items the
                    // order is header, items 0 to 5, marker, then items 6 and 7.
                    if (i == 6) {
                        F10Row expandRow = new F10Row();
                        expandRow.type = ExpandFlag.TYPE;
                        expandRow.group = 1;

                        ExpandFlag flag = new ExpandFlag();
                        flag.flag = true;
                        expandRow.data = flag;

                        rows[index++] = expandRow;
                    }

                    row.data = item;

                    rows[index++] = row;
                }
            }


            // 大事提醒
            if (eventCount > 0) {
                // group header
                GroupHeader gheader = new GroupHeader();
                gheader.title = "大事提醒";
                gheader.index = 2;
                // The event group starts collapsed: its header shows the down arrow and its items
                // are hidden until tapped.
                gheader.expanded = false;

                F10Row eventHeader = new F10Row();
                eventHeader.group = 2;
                eventHeader.type = GroupHeader.TYPE;
                eventHeader.data = gheader;

                rows[index++] = eventHeader;

                for (int i = 0; i < eventCount; i++) {
                    F10Row row = new F10Row();
                    row.type = ItemRow.TYPE;
                    row.group = 2;

                    ItemRow item = new ItemRow();
                    CF10Data.Item eventItem = f10data.getEventItem(i);
                    item.text = eventItem.name;
                    item.value = eventItem.data;

                    row.data = item;
                    row.visible = false;

                    rows[index++] = row;
                }
            }

            // 异动揭秘
            if (ydjmCount > 0) {
                // group header
                GroupHeader gheader = new GroupHeader();
                gheader.title = "异动揭秘（近一个月）";
                gheader.index = 3;
                // The recent-moves group also starts collapsed, like the event group.
                gheader.expanded = false;

                F10Row ydjmHeader = new F10Row();
                ydjmHeader.group = 3;
                ydjmHeader.type = GroupHeader.TYPE;
                ydjmHeader.data = gheader;

                rows[index++] = ydjmHeader;

                for (int i = 0; i < ydjmCount; i++) {
                    F10Row row = new F10Row();
                    row.type = ItemRow.TYPE;
                    row.group = 3;

                    ItemRow item = new ItemRow();
                    CF10Data.Item ydjmItem = f10data.getYdjmItem(i);
                    item.text = ydjmItem.name;
                    item.value = ydjmItem.data;

                    if (item.text.length() > 8 || (item.value != null && item.value.length() > 8)) {
                        item.lines = 2;
                    }

                    row.data = item;
                    row.visible = false;

                    rows[index++] = row;
                }
            }
        }

        // The list draws rowCount rows; hidden rows are still created but set to GONE by the
        // adapter.
        listView.renderItems(rowCount);


        // A 404 status, or a message containing "敬请期待", switches to the empty view and hides the
        // header, the list's button rows and the divider; any other data restores them.
        if (f10data.getStatus() == 404 || (f10data.getMessage() != null && (f10data.getMessage()).contains("敬请期待"))) {
            emptyView.setVisibility(View.VISIBLE);

            header.setVisibility(View.GONE);
            zyyzLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            gsxxLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);

            header.setVisibility(View.VISIBLE);
            zyyzLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            gsxxLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 格式化预测收
     */
    private static CharSequence formatForecast(int year, String price) {
        // Returns "<year>预测收 " followed by the price, with only the price span styled, for example
        // a year followed by "预测收 1.24", where "1.24" gets the styling.
        SpannableStringBuilder sb = new SpannableStringBuilder();

        sb.append(year + "预测收 ");

        String rs = price;

        int begin = sb.length();

        sb.append(rs);


        // The three spans cover only the price text, from begin to the end: a fixed ARGB colour, a
        // 16 dip size (the true flag means dip) and bold.
        sb.setSpan(new ForegroundColorSpan(0xFFF6951D), begin, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(16, true), begin, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), begin, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    /**
     * 按钮点击
     */
    @Override
    public void onClick(View v) {
        // Needs setFragment and setGoods to have been called, and the fragment's activity must be
        // a CStock for these casts to succeed.
        switch (v.getId()) {
            case R.id.quote_f10_bottom_zyyz: {
                // 主营运作
                ((CStock) fragment.getActivity()).openF10Web("主营运作", goods.goodsId, 4);
            }

            break;

            case R.id.quote_f10_bottom_gdyj: {
                // 股东研究
                ((CStock) fragment.getActivity()).openF10Web("股东研究", goods.goodsId, 5);
            }

            break;

            case R.id.quote_f10_bottom_gsxx: {
                // 公司信息
                ((CStock) fragment.getActivity()).openF10Web("公司信息", goods.goodsId, 6);
            }

            break;

            case R.id.quote_f10_bottom_dptj: {
                // 道破天机
                ((CStock) fragment.getActivity()).openDptjWeb("道破天机", goods.goodsId);
            }

            break;

        }
    }

    /**
     * Row kinds are told apart by TYPE: 1 for headers, 2 for items and 3 for the expand marker.
     * Headers start expanded unless bindData sets expanded to false.
     */
    private static final class GroupHeader {
        public static final int TYPE = 1;
        public String title;
        public int index;
        public boolean expanded = true;
    }

    /**
     * Marks where the finance list passes its sixth item; it is drawn as a divider row.
     */
    private static final class ExpandFlag {
        public static final int TYPE = 3;
        public boolean flag = false;
    }

    /**
     * lines is the number of lines given to the value cell, 1 by default and 2 for long text.
     */
    private static final class ItemRow {
        public static final int TYPE = 2;

        public String text;
        public String value;
        public int lines = 1;
    }

    /**
     * One flattened list row: type selects the layout, data holds the matching GroupHeader,
     * ItemRow or ExpandFlag, group ties it to its header, and visible decides between VISIBLE and
     * GONE.
     */
    private static final class F10Row {
        public int type;
        public Object data;
        public int group;
        public boolean visible = true;
    }

    private final class F10ListAdapter extends BaseAdapter {
        private Context context;

        F10ListAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            // Reports zero rows while rows is null, so the adapter can be attached in bindViews
            // before any data arrives.
            return rows != null ? rows.length : 0;
        }

        public F10Row getRow(int position) {
            return rows[position];
        }

        public Object getItem(int position) {
            return getRow(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new layout is inflated for every row according to its type, and the row's visible flag
         * is applied last.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            F10Row row = getRow(position);

            View view = convertView;

            if (row.type == GroupHeader.TYPE) {
                LayoutInflater inflater = LayoutInflater.from(context);

                view = inflater.inflate(R.layout.quote_f10_list_group_header, null);

                GroupHeader header = (GroupHeader) row.data;
                final ImageView more = (ImageView) view.findViewById(R.id.quote_f10_group_header_more);

                // The expanded state and group index are captured when the view is built, so the
                // listener toggles from the state shown at that time.
                final boolean expand = header.expanded;

                final int index = header.index;

                more.setImageResource(expand ? R.drawable.quote_expand_up : R.drawable.quote_expand_down);
                more.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The tap inverts the state: the header's expanded flag flips, and every
                        // item and marker row of the same group gets visible set to the new
                        // expanded value.
                        if (rows == null || rows.length == 0) {
                            return;
                        }

                        int len = rows.length;

                        for (int i = 0; i < len; i++) {
                            F10Row row = rows[i];
                            if (row.group == index) {
                                if (row.type == GroupHeader.TYPE) {
                                    GroupHeader header = (GroupHeader) row.data;
                                    header.expanded = !expand;
                                }

                                if (row.type == ItemRow.TYPE
                                        || row.type == ExpandFlag.TYPE) {
                                    row.visible = !expand;
                                }
                            }
                        }

                        // The list is re-rendered with the same row count, because the toggle
                        // changes only visibility and not the number of rows.
                        listView.renderItems(rowCount);
                    }
                });

                F10TitleTextView textView = (F10TitleTextView) view.findViewById(R.id.quote_f10_group_header_text);
                textView.setBarColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteForeground));
                textView.setText(header.title);
                textView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteForeground));
                view.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteF10GroupTitleBackground));

            } else if (row.type == ItemRow.TYPE) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.quote_f10_list_group_item, null);

                ItemRow item = (ItemRow) row.data;

                TextView text = (TextView) view.findViewById(R.id.quote_f10_group_item_name);
                TextView value = (TextView) view.findViewById(R.id.quote_f10_group_item_value);

                text.setText(item.text);
                text.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));

                value.setText(item.value);
                // The value cell is limited to item.lines lines and cut off with an ellipsis at
                // the end.
                value.setLines(item.lines);
                value.setEllipsize(TextUtils.TruncateAt.END);
                value.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextSecondary));

                view.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteDownPanelBackground));

            } else if (row.type == ExpandFlag.TYPE) {
                LayoutInflater inflater = LayoutInflater.from(context);

                view = inflater.inflate(R.layout.quote_f10_divider_header, null);
                view.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteF10GroupTitleBackground));
            }

            // Collapsed rows use GONE instead of INVISIBLE, so they take no space in the list.
            view.setVisibility(row.visible ? View.VISIBLE : View.GONE);

            return view;
        }
    }
}
