/*
 * Shows a ranked list of up to 20 hot stocks: a JSON request started from onResume returns stock
 * codes, which onJsonResult turns into goods ids before requestSorted asks for grid quote data
 * sorted by sortType. onDataResult copies the returned rows, in order, into stockItems and
 * displayItems, moves the arrow to the active column header and refreshes the list adapter.
 * Tapping the price, change or drm header changes sortType and requests again, and tapping a row
 * opens the quote screen over every listed goods id. After a grid result with request id 21431, a
 * pending task is posted that asks for that grid data again.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources.GoodsSearchColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.MncgColorNames;
import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgTopStockData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.json.MncgTopStockTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FragMncgTopStock extends MncgFragBase {

    /** 个人自选信息 */
    private CUserOptionalStockInfo optionalStockInfo = null;

    private ListView listView = null;

    private TopStockAdapter adapter = null;


    /** 接口返回的热门股列表 */
    private StockItem[] stockItems = null;

    /**
     * Rows the adapter shows, built by onDataResult from the grid result; its length is the
     * smaller of stockItems.length and the number of returned goods.
     */
    private StockItem[] displayItems = null;

    private View emptyView;

    /**
     * Holds 22 only while onResume runs loadJsonData, and -1 at all other times.
     */
    private int requestType = -1;
    // 排序方式
    int sortType = 2;
    /**
     * Header that now carries the sort arrow, so setSortHeader can strip the arrow from it when
     * another column becomes active.
     */
    private TextView currentSortHeader = null;
    /**
     * Total from the last valid grid result; the local variable with the same name in onJsonResult
     * does not touch it.
     */
    private int totalCount = 0;

    @Override
    public void onResume() {
        // Each resume reloads the hot stock JSON, and refreshPage reuses this path.
        super.onResume();
        requestType = 22;
        loadJsonData();
        requestType = -1;
    }

    @Override
    public void onStart() {
        super.onStart();
        getTitleActionBar().setTitle("今日热门股");

    }

    /**
     * Binds displayItems to list rows; the click handler reads stockItems, whose order
     * onDataResult keeps equal to displayItems, so a row position picks the same stock in both.
     */
    private final class TopStockAdapter extends BaseAdapter {

        private Context context;

        @Override
        public Object getItem(int position) {
            return getStockItem(position);
        }

        public TopStockAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Rows are counted only after a grid result, so a JSON result alone shows no rows.
            return displayItems != null ? displayItems.length : 0;
        }

        private StockItem getStockItem(int position) {
            return displayItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Theme colors that never change are set once when a row is inflated; per-stock values
            // and colors are set on every bind below.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.mncg_top_stock_list_item, null);
                View wrapper = convertView.findViewById(R.id.mncg_top_stock_list_item_wrapper);
                wrapper.setBackgroundColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgTableItemBackground));
                holder.wrapperView = wrapper;

                holder.numberView = (TextView) wrapper.findViewById(R.id.mncg_top_stock_list_item_number);
                holder.numberView.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentTextSecondary));
                holder.nameView = (TextView) wrapper.findViewById(R.id.mncg_top_stock_list_item_stock_name);
                holder.codeView = (TextView) wrapper.findViewById(R.id.mncg_top_stock_list_item_stock_code);
                holder.codeView.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentTextSecondary));
                holder.priceView = (TextView) wrapper.findViewById(R.id.mncg_top_stock_list_item_zx);
                holder.priceView.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));
                holder.changeView = (TextView) wrapper.findViewById(R.id.mncg_top_stock_list_item_zdf);
                holder.changeView.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));
                holder.drmView = (TextView) wrapper.findViewById(R.id.mncg_top_stock_list_item_drm);
                holder.drmView.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));
                holder.rzrqView = (ImageView) wrapper.findViewById(R.id.iv_rzrq);

                View border = convertView.findViewById(R.id.mncg_top_stock_list_item_border);
                border.setBackgroundColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgBorder));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final StockItem item = this.getStockItem(position);
            // Rank shown is one-based, for example position 0 shows "1".
            holder.numberView.setText("" + (position + 1));
            // A name is highlighted only when its goods id is in the user's optional stock list; a
            // negative id or a missing list uses the normal text color.
            if (item.goodsId >= 0 && optionalStockInfo != null && optionalStockInfo.contains(item.goodsId)) {
                holder.nameView.setTextColor(ThemeUtil.resolveColor(
                        getActivity(), GoodsSearchColorNames.gsItemStocknameAddedTc));
            } else {
                holder.nameView.setTextColor(ThemeUtil.resolveColor(context, MncgColorNames.mncgContentText));
            }
            holder.nameView.setText(item.name);
            holder.codeView.setText(item.code);

            holder.priceView.setText(item.price); // 最新价
            // Price and change share one color, computed in onDataResult from the quote fields.
            holder.priceView.setTextColor(item.color);

            holder.changeView.setText(item.changeRate); // 涨幅
            holder.changeView.setTextColor(item.color);

            holder.drmView.setText(item.drm); // 当日买
            // 当日买
            if (TextUtils.isEmpty(item.drm)) {
            } else if (item.drm.startsWith("-")) {
                holder.drmView.setTextColor(ThemeUtil.resolveColor(
                        context, QuoteColorNames.quoteChartTextDown));
            } else {
                holder.drmView.setTextColor(ThemeUtil.resolveColor(
                        context, QuoteColorNames.quoteChartTextUp));
            }

            holder.wrapperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own code must be non-empty, and position must fall inside
                    // stockItems.
                    if (!TextUtils.isEmpty(item.code)
                            && stockItems != null && stockItems.length > position) {
                        int length = stockItems.length;
                        if (length > 0) {
                            // Passes every listed goods id with the tapped position, so the quote
                            // screen can move through the whole list starting at this stock.
                            int[] codes = new int[length];
                            for (int i = 0; i < length; i++) {
                                codes[i] = (stockItems[i].goodsId);
                            }

                            CStock.instance.openQuote(FragMncgTopStock.this, null, codes, position, null);
                        }
                    }
                }
            });
            // 融资融券标志
            if (TextUtils.isEmpty(item.marginFlag)) {
                holder.rzrqView.setVisibility(View.INVISIBLE);
            } else {
                // The margin icon shows when the flag string contains C, S or A; an empty flag or
                // any other flag hides it but keeps its space (INVISIBLE, not GONE).
                if (item.marginFlag.contains("C") || item.marginFlag.contains("S") || item.marginFlag.contains("A")) {
                    holder.rzrqView.setVisibility(View.VISIBLE);
                } else {
                    holder.rzrqView.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

    }

    @Override
    public final void refreshPage() {
        // Refresh goes through onResume, so it repeats the JSON load and the super.onResume call.
        onResume();
    }

    @Override
    public final void initLayout() {
        super.initLayout();
        // The optional stock info is read once here and then used by every row bind to pick the
        // name color.
        optionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
        inflateContent(R.layout.cstock_mncg_top_stock);
        emptyView = findContentViewById(R.id.topstock_empty_page);
        ImageView imgView = (ImageView) emptyView.findViewById(R.id.empty_img);
        imgView.setImageResource(ThemeUtil.resolveId(McColorNames.commonTextEmpty));
        TextView emptyText = (TextView) emptyView.findViewById(R.id.sq_empty_text);
        emptyText.setTextColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.mncgEmptyHint));
        listView = (ListView) findContentViewById(R.id.mncg_top_stock_table);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);

        View wrapper = findContentViewById(R.id.mncg_top_);
        View listViewHeader = wrapper.findViewById(R.id.mncg_top_stock_header_wrapper);
        listViewHeader.setBackgroundColor(ThemeUtil.resolveColor(
                getActivity(), MncgColorNames.mncgTableHeaderBackground));
        View border = wrapper.findViewById(R.id.mncg_top_stock_header_divider);
        border.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.mncgBorder));

        priceHeader = (TextView) wrapper.findViewById(R.id.mncg_top_stock_header_field_price);

        priceHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the active column flips its sign; tapping another column keeps the sign
                // and switches the field, for example -42 / 42 * 2 = -2. The magnitude is always
                // 2, 42 or 20, so absType is never zero.
                int type = sortType;
                int absType = Math.abs(type);
                if (absType == 2) {
                    sortType = -sortType;
                } else {
                    sortType = sortType / absType * 2;
                }
                requestSorted();
            }
        });

        changeHeader = (TextView) wrapper.findViewById(R.id.mncg_top_stock_header_field_zf);

        changeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the change column, for example sortType 2 becomes 2 / 2 * 42 =
                // 42, and a second tap makes it -42.
                int type = sortType;
                int absType = Math.abs(type);
                if (absType == 42) {
                    sortType = -sortType;
                } else {
                    sortType = sortType / absType * 42;
                }
                requestSorted();
            }
        });
        drmHeader = (TextView) wrapper.findViewById(R.id.mncg_top_stock_header_field_drm);

        drmHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the drm column, for example -2 becomes -2 / 2 * 20 = -20.
                int type = sortType;
                int absType = Math.abs(type);
                if (absType == 20) {
                    sortType = -sortType;
                } else {
                    sortType = sortType / absType * 20;
                }
                requestSorted();
            }
        });

        // The adapter is built once the layout exists and reads the fragment's arrays every time
        // notifyDataSetChanged runs.
        adapter = new TopStockAdapter(getAppContext());
        listView.setAdapter(adapter);
    }

    /**
     * Before requesting grid data in the new sort order, pending requests are cancelled so that a
     * late answer from an older request does not arrive mid-way; loading is shown until a result
     * comes in.
     */
    final void requestSorted() {
        cancelAllRequests();
        showLoading = true;
        requestData();
    }

    private TextView priceHeader;

    private TextView changeHeader;

    private TextView drmHeader;

    @Override
    public final String getBackTag() {
        return "MNCG_TOP_STOCK";
    }

    @Override
    public final YMJsonParam getJsonParam() {
        // The user's query parameters (doubleInfo) go with the request, as on the other pages.
        YMJsonParam param = new YMJsonParam("http://mt.quotes.example/api/mobile/trade/TopStock?"
                + DataCenter.getInstance().getUserInfo().getDoubleInfoUrl());
        // Names the task class that handles this request, so its result comes back to onJsonResult
        // as a CMncgTopStockData under the "json" key.
        param.taskClassName = MncgTopStockTask.class.getName();
        return param;
    }

    @Override
    public final List<YMDataParam> getDataParams() {
        List<YMDataParam> params = new ArrayList<YMDataParam>();
        // Returns null rather than an empty list when no stocks are loaded, so no grid request is
        // built before the JSON result.
        if (stockItems != null && stockItems.length != 0) {
            int checkSize = stockItems.length;
            int[] paramStockIds = new int[checkSize];
            for (int i = 0; i < checkSize; i++) {
                paramStockIds[i] = stockItems[i].goodsId;
            }
            // 按自选股分组请求行情
            YMGridDataParam groupParam = new YMGridDataParam();
            // One custom group request covers all listed goods ids, with a count equal to the
            // number of ids and paging from position zero.
            groupParam.setGroupType((byte) 12);
            groupParam.setGroupName("自选股");
            byte direction = (byte) 0;
            // Both checks always get the constant type 12, so the direction comes from those two
            // checks alone.
            if (SecurityType.isDerivativeType((short) 12)
                    || SecurityType.isType18((short) 12)) {
                direction = (byte) 1;
            }
            groupParam.setDirection(direction);
            groupParam.setStartPosition((short) 0);
            groupParam.setPageIndex(0);
            groupParam.setGoodsIds(paramStockIds);
            groupParam.setCustomGoods(true);
            groupParam.setCount(checkSize);
            // The signed sortType is sent as is, so a descending or ascending request is -2 or 2
            // for price, and -42 or 42 for change.
            groupParam.setSortField((byte) sortType);
            params.add(groupParam);
        } else {
            params = null;
        }
        return params;
    }

    @Override
    public final void onJsonResult(YMJsonParam jsonParam, Bundle data) {
        super.onJsonResult(jsonParam, data);
        if (data == null || data.getParcelable("json") == null) {
            return;
        }

        CMncgTopStockData jsonData = (CMncgTopStockData) data.getParcelable("json");
        // This local count shadows the totalCount field, and only the first 20 entries are kept.
        int totalCount = jsonData.size();
        if (totalCount > 0) {
            int maxCount = 20;
            maxCount = Math.min(totalCount, maxCount);
            stockItems = new StockItem[maxCount];
            for (int i = 0; i < maxCount; i++) {
                CMncgTopStockData.TopStockEntry entry = jsonData.get(i);
                StockItem item = new StockItem();
                String code = entry.code;
                // A six-digit code starting with 0 or 3 gets a leading "1" before it is parsed
                // into a goods id, for example "000001" becomes 1000001 and "600000" stays 600000.
                // A code that is not all digits makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    if (code.startsWith("0") || code.startsWith("3")) {
                        code = "1" + code;
                    }
                }
                item.code = entry.code;// 原始的6位代码
                item.goodsId = Integer.parseInt(code);// 代码
                item.name = entry.name;// 名称
                stockItems[i] = item;
            }

        } else {
            stockItems = null;
        }

        // Quote data is requested only when at least one stock was parsed.
        if (stockItems != null && stockItems.length > 0) {
            requestSorted();
        }

        String status = jsonData.status;
        StockItem[] items = stockItems;
        // The empty page shows only for status "-2" with no stocks; in every other case it is
        // hidden, even if the list is empty.
        if (status != null && status.equals("-2") && (items == null || items.length == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private Runnable pendingTask;

    @Override
    public final void onDataResult(YMDataParam dataParam, Bundle data) {
        super.onDataResult(dataParam, data);

        // The class loader has to be set before the "griddata" parcelable is read, so that the
        // bundle can unparcel CGridData.
        data.setClassLoader(CGridData.class.getClassLoader());
        CGridData result = data.getParcelable("griddata");
        if (result == null || result.isInvalid()) {
            return;
        }

        totalCount = result.totalCount;
        Vector<CGoods> vData = result.goodsList;
        if (vData != null && !vData.isEmpty()) {
            // Rows are paired by index: the i-th returned goods, already in the requested sort
            // order, overwrites the i-th StockItem. stockItems therefore ends up in display order
            // too, and the click handler's goods ids line up with the positions shown.
            if (stockItems != null && stockItems.length > 0) {
                int maxCount = Math.min(stockItems.length, vData.size());
                QuoteFormatter formater = new QuoteFormatter();
                displayItems = new StockItem[maxCount];
                for (int i = 0; i < maxCount; i++) {
                    StockItem stock = stockItems[i];
                    if (stock != null) {
                        CGoods cursor = vData.get(i);
                        // 名字
                        formater.market = cursor.goodsId;
                        stock.name = cursor.name;
                        stock.goodsId = cursor.goodsId;
                        // 代码
                        formater.fieldType = -2;
                        formater.value = cursor.getFieldValue((short) -2);
                        stock.code = formater.formatValue();
                        // 最新价
                        formater.fieldType = 2;
                        formater.value = cursor.getFieldValue((short) 2);
                        stock.price = formater.formatValue();
                        // 涨跌颜色
                        stock.color = QuoteCell.compareColor((int) cursor.getFieldValue((short) 2), (int) cursor.getFieldValue((short) 0));

                        // 涨幅
                        formater.fieldType = 42;
                        formater.value = cursor.getFieldValue((short) 42);
                        stock.changeRate = formater.formatValue();
                        // 当日买
                        formater.fieldType = 20;
                        formater.value = cursor.getFieldValue((short) 20);
                        stock.drm = formater.formatValue();
                        stock.marginFlag = cursor.marginFlags;
                        displayItems[i] = stock;
                    }
                }
            }
        }

        // 根据排序字段更新标题箭头
        switch (Math.abs(sortType)) {
            case 2:
                setSortHeader(priceHeader, "最新");
                break;
            case 42:
                setSortHeader(changeHeader, "涨幅");
                break;
            case 20:
                setSortHeader(drmHeader, "当日买");
                break;
            default:
                break;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        boolean isCache = data.getBoolean("iscache");
        // The request list is rebuilt from the current stocks so that the pending task carries the
        // current goods ids and sort field.
        List<YMDataParam> paramList = getDataParams();
        if (paramList == null) {
            paramList = new ArrayList<YMDataParam>();
        }
        int requestId = dataParam.getRequestId();
        // Only a result for request id 21431 replaces pendingTask, with null if no rebuilt param
        // has that id; after any other result the earlier task is posted again.
        if (requestId == 21431) {
            Runnable previousTask = null;
            for (YMDataParam param : paramList) {
                if (param != null && param.getRequestId() == 21431) {
                    final YMDataParam param1 = param;
                    previousTask = new Runnable() {
                        @Override
                        public void run() {
                            // The task re-requests only its own param, unless the fragment has
                            // been cancelled, and in either case takes itself out of the pending
                            // tasks.
                            if (!cancelled) {
                                List<YMDataParam> flushParams = new ArrayList<YMDataParam>();
                                flushParams.add(param1);
                                requestDataParams(flushParams, 10);
                            }
                            removePendingTask(this);
                        }
                    };
                    break;
                }
            }
            pendingTask = previousTask;
        }

        if (pendingTask != null) {
            int defaultCount = getDefaultCount();
            postRefreshTask(isCache, pendingTask, defaultCount);
        }
    }

    /**
     * 设置排序列标题及箭头
     */
    private void setSortHeader(TextView currentHeader, String header) {
        // Example: sortType -42 gives "涨幅↑"; if price was the previous header, "最新↓" loses its
        // last character and becomes "最新".
        if (sortType > 0) {
            currentHeader.setText(header + "↓");
        } else {
            currentHeader.setText(header + "↑");
        }
        // The previous header is trimmed only when a different column becomes active, because the
        // current header's full text was just replaced. The trim assumes that its text ends with
        // the single arrow character added here.
        if (currentSortHeader != null && currentSortHeader != currentHeader) {
            CharSequence text = currentSortHeader.getText();
            currentSortHeader.setText(text.subSequence(0, text.length() - 1));
        }
        currentSortHeader = currentHeader;
    }

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips findViewById and the
     * one-time color setup.
     */
    private static final class ViewHolder {

        TextView numberView;

        TextView nameView;

        TextView codeView;

        TextView priceView;

        TextView changeView;

        TextView drmView;

        ImageView rzrqView;

        View wrapperView;

    }

    /**
     * One list row. code, name and goodsId start from the JSON entry and are overwritten from the
     * grid result; price, color, changeRate, drm and marginFlag come only from the grid result.
     */
    private static final class StockItem {

        String name;

        String code;

        /**
         * Numeric id used for quote requests, the optional stock check and opening the quote
         * screen.
         */
        int goodsId;

        String price;

        /**
         * Color value from QuoteCell.compareColor, applied directly as the text color of the price
         * and change.
         */
        int color;

        String changeRate;

        String drm;

        /**
         * Raw margin flag string from the goods data; getView checks it for C, S or A.
         */
        String marginFlag;

    }
}
