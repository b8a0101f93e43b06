/*
 * Shows a pull-to-refresh list of forum entries tied to securities. Each row has a name, view and
 * post counts, a star rating and the security's change figure. Loading runs in two stages.
 * getJsonParam asks the forum service for the list, and onJsonReceived stores it in dataLists and
 * seeds items from cached goods. getDataParam then turns those goods ids into a grid quote
 * request, whose reply in onDataReceived replaces items. RankAdapter reads dataLists and items by
 * the same index, and tapping a row opens that security's home page through the CStock activity.
 */
package cn.galvizo.community;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.galvizo.ThemeResources.FoundColorNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.community.data.RMGJsonData;
import cn.galvizo.community.data.RMGJsonDataList;
import cn.galvizo.community.data.RMGJsonTask;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class FragRDGB extends SQPageBase {

    private PullToRefreshListView refreshListView;
    /**
     * Forum entries from the last accepted JSON reply. Until then it is null, so the adapter
     * reports zero rows and getDataParam returns null.
     */
    private RMGJsonDataList[] dataLists;
    /**
     * Holds the row views last bound in getView. It is reassigned on every call, so its contents
     * only mean something inside that call.
     */
    private ViewHolder holder;
    /**
     * Fixed grid request settings: sort type 0, category 12 and the group name go into the request
     * unchanged, and category 12 also picks the list type through getListType.
     */
    private int sortType = 0;
    private ListView listView;
    private short categoryCode = 12;
    private String groupName = "自选股";
    private RankAdapter adapter;

    /**
     * Change value and suspended flag per row, kept in the same order as dataLists. Both the JSON
     * callback and the grid-data callback rebuild it.
     */
    ArrayList<RankItem> items;

    public FragRDGB(BaseFragment host) {
        super(host);

    }

    /**
     * Only tab 1 is served by this page, and canLoadMore allows loading more on that same tab
     * alone.
     */
    @Override
    public final boolean isTabSupported(int tabIndex) {
        return tabIndex == 1;
    }

    @Override
    public final boolean canLoadMore(int tabIndex) {
        return tabIndex == 1;
    }

    @Override
    public final void initView() {
        inflateLayout(R.layout.cstock_hq_rdgb_layout);

        getRootView().setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ScColorNames.scSystemBg));

        refreshListView = (PullToRefreshListView) this.findView(R.id.rdgList);
        // Swaps in the themed drawable shown while the list is pulled.
        refreshListView.getLoadingLayoutProxy().setLoadingDrawable(
                ThemeUtil.getDrawableByName(getActivity(), ScColorNames.animNiu));
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // A pull reloads with the same argument onShow uses.
                        requestData(1);
                        refreshView.setRefreshing();
                    }
                });

        listView = refreshListView.getRefreshableView();
        // A transparent cache colour hint keeps the themed background visible while the list
        // scrolls.
        listView.setCacheColorHint(getHost().getResources().getColor(R.color.transparent));
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHeaderDividersEnabled(false);

        adapter = new RankAdapter(getHost().getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position counts the refresh library's header row ahead of the data, so
                // one is subtracted to index dataLists; position 1 is the first entry.
                if (getHost() != null) {
                    ((CStock) getActivity()).openStocksHome(getHost(),
                            adapter.getDataList(position - 1).getGoodsId(),
                            adapter.getDataList(position - 1).getName());
                }

            }

        });

    }

    @Override
    public final void onShow() {
        super.onShow();
        // Every time the page is shown the list is requested again, so returning to it reloads the
        // data.
        requestData(1);
    }

    @Override
    public final int getPageType() {
        return 0;
    }

    @Override
    public final YMJsonParam getJsonParam() {
        // Stays null when no user info is available, so no forum request is built.
        YMJsonParam params = null;
        CUserInfo uinfo = DataCenter.getInstance().getUserInfo();
        if (uinfo != null) {
            String authProA = uinfo.getDoubleInfoUrl();
            // Falls back to a default query string when the user has no stored one.
            if (authProA == null || authProA.length() == 0) {
                authProA = "fm=0&se=16&mv=";
            }
            String path = "https://mt.forum.example/bbs/forum/HotBars?" + authProA;

            params = new YMJsonParam(path);
            params.setHeaders(uinfo.buildAuthHeaders());
            // Tags the request with the task class name, which is how onJsonReceived recognises
            // its reply.
            params.taskClassName = RMGJsonTask.class.getName();
        }

        return params;
    }

    @Override
    public final void onJsonReceived(YMJsonParam params, Bundle bundle) {
        super.onJsonReceived(params, bundle);

        // The bundle needs the loader that knows the parcel classes, or it cannot rebuild
        // RMGJsonData.
        bundle.setClassLoader(RMGJsonTask.class.getClassLoader());
        bundle.getParcelable("json");
        if (params.taskClassName.equals(RMGJsonTask.class.getName())) {
            RMGJsonData data = bundle
                    .getParcelable("json");
            // Only a reply with code "0" and a non-null item array replaces the list; any other
            // reply leaves the previous rows in place.
            if (data != null && data.getCode().equals("0")
                    && data.getItems() != null) {
                final int len = data.getItems().length;
                dataLists = new RMGJsonDataList[len];
                System.arraycopy(data.getItems(), 0, dataLists, 0, len);
                if (adapter != null) {
                    if (dataLists == null || dataLists.length == 0) {

                    } else {
                        int count = dataLists == null ? 0 : dataLists.length;
                        if (count > 0) {
                            items = new ArrayList<RankItem>();
                            for (int i = 0; i < count; i++) {
                                CGoods goods = DataCenter.getInstance()
                                        .getGoods(dataLists[i].getGoodsId());
                                // Goods that are not cached still get a placeholder item (not
                                // suspended, change 0), so items keeps the same length and order
                                // as dataLists.
                                if (goods != null) {
                                    // Field 42 is read as the change value; getView divides it by
                                    // 100 before showing it.
                                    float changePrecent = goods.getFieldValue((short) 42);
                                    boolean isSuspend = goods.suspended;
                                    RankItem item = new RankItem(isSuspend,
                                            changePrecent);
                                    items.add(item);
                                } else {
                                    RankItem item = new RankItem(false, 0);
                                    items.add(item);
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // Runs only after dataLists is filled. From then on getDataParam can build a
                    // grid request instead of returning null.
                    this.refresh();
                }
            }
        }
        // Stops the refresh indicator for every reply, including replies rejected above.
        refreshListView.onRefreshComplete();
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String desc) {
        // Errors also end the refresh animation before the base class handles them.
        refreshListView.onRefreshComplete();
        return super.onJsonError(param, desc);

    }

    @Override
    public final YMDataParam getDataParam() {
        // Returns null while dataLists is empty. Otherwise it asks for quotes on exactly the
        // listed goods, in list order, from index 0, descending.
        YMDataParam params = null;
        int[] goodsId = null;
        if (dataLists != null && dataLists.length != 0) {
            int len = dataLists.length;
            goodsId = new int[len];
            for (int i = 0; i < len; i++) {
                goodsId[i] = dataLists[i].getGoodsId();
            }
        }

        if (goodsId != null && goodsId.length != 0) {
            params = new YMGridDataParam();
            ((YMGridDataParam) params).setCategory((byte) categoryCode);
            ((YMGridDataParam) params).setGroupName(groupName);
            ((YMGridDataParam) params).setListType(getListType(categoryCode));
            ((YMGridDataParam) params).setSortType((short) sortType);
            ((YMGridDataParam) params).setStartIndex(0);
            ((YMGridDataParam) params).setGoodsIds(goodsId);
            ((YMGridDataParam) params).setGoodsCount(goodsId.length);
            ((YMGridDataParam) params).setAscending(false);
            ((YMGridDataParam) params).setRequestFields(1);
        }

        return params;
    }

    @Override
    public final FragSQManager.SQDataSource createParams(YMDataParam params) {
        // Copies the grid request into a parcelable wrapper that also carries the ids set later
        // through setIds.
        GridDataParamsWrapper wrapper = new GridDataParamsWrapper();
        wrapper.copyFrom(params);
        return wrapper;
    }

    @Override
    public final void onDataReceived(YMDataParam params, Bundle bundle) {
        super.onDataReceived(params, bundle);

        // Same class-loader step as for the JSON reply, here so CGridData can be unparcelled.
        bundle.setClassLoader(CGridData.class.getClassLoader());
        CGridData pData = bundle.getParcelable("griddata");

        // Missing or invalid grid data leaves items unchanged and does not redraw.
        if (pData != null
                && !pData.isInvalid()) {
            int len = pData.goodsList == null ? 0 : pData.goodsList.size();

            // With an empty goods list, items keeps its old contents but the adapter is still told
            // to redraw.
            if (len > 0) {
                items = new ArrayList<RankItem>();
                // Items are rebuilt in the order the grid returns goods. Rows are matched to them
                // by position, not by goods id.
                for (int i = 0; i < len; i++) {
                    float changePrecent = pData.goodsList.get(i)
                            .getFieldValue((short) 42);
                    boolean isSuspend = pData.goodsList.get(i).suspended;
                    RankItem item = new RankItem(isSuspend, changePrecent);
                    items.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据类型
     */
    private byte getListType(short type) {
        // Categories that count as stock or index types give 1, 17 gives 2, 19 and 41 give 3, and
        // 22 gives 4. Anything else, including zero and negative codes, gives 0. The stock/index
        // test runs first, so it takes precedence over the fixed codes.
        if (type > 0 && (SecurityType.isStockType(type) || SecurityType.isIndexType(type))) {
            return 1;
        }
        if (type == 17) {
            return 2;
        }
        if (type == 19 || type == 41) {
            return 3;
        }
        if (type == 22) {
            return 4;
        }
        return 0;
    }

    // Shows the percent sign smaller and in bold
    private CharSequence changeTxtStyle(String text) {
        CharSequence result = text;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the first percent sign is styled. Because the builder starts empty, end equals
        // index + 1, so for "3.25%" the index is 4, the span covers 4 to 5 and the tail from 5 is
        // empty. Text without a percent sign is returned as is.
        int index = text.indexOf("%");
        if (index >= 0) {
            builder.append(text.substring(0, index));
            int start = builder.length();
            builder.append("%");
            int end = builder.length();
            // Size 12 is in density-independent pixels because the second argument is true.
            builder.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(text.substring(end, text.length()));
            result = builder;
        }
        return result;
    }

    /**
     * Row adapter reading the page's dataLists and items directly. The row count comes from
     * dataLists alone, so items may be shorter without any rows being dropped.
     */
    private final class RankAdapter extends BaseAdapter {

        private Context context;

        @Override
        public Object getItem(int position) {

            return getDataList(position);
        }

        public RankAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return (dataLists == null || dataLists.length == 0) ? 0
                    : dataLists.length;
        }

        /**
         * Returns null for positions past the end of the array, and getView skips binding in that
         * case.
         */
        public RMGJsonDataList getDataList(int positon) {
            return positon >= dataLists.length ? null : dataLists[positon];
        }

        /**
         * Returns -1 for an empty list or an out-of-range position; otherwise it returns the row's
         * goods id.
         */
        public long getItemId(int position) {
            return dataLists == null || dataLists.length == 0
                    || position >= dataLists.length ? -1
                    : dataLists[position].getGoodsId();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated and themed once here. Recycled rows take the holder from their
            // tag and keep the colours already applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cstock_hq_rdgb_item,
                        null);

                holder = new ViewHolder();

                holder.changeText = (TextView) convertView
                        .findViewById(R.id.zdf_text);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.stocks_name_text);
                holder.personCountText = (TextView) convertView
                        .findViewById(R.id.person_count_text);
                holder.replyCountText = (TextView) convertView
                        .findViewById(R.id.reply_count_text);
                holder.ratingBar = (RatingBar) convertView
                        .findViewById(R.id.rb_rating);
                holder.rootView = convertView.findViewById(R.id.rootView);

                holder.divider1 = convertView.findViewById(R.id.divider1);
                holder.divider2 = convertView.findViewById(R.id.divider2);
                holder.itemView = convertView.findViewById(R.id.itemView);
                holder.dividerLine = convertView.findViewById(R.id.dividerLine);
                holder.detailIcon = convertView.findViewById(R.id.detailIcon);
                convertView.setTag(holder);

                holder.detailIcon.setBackgroundResource(ThemeUtil
                        .resolveId(FoundColorNames.fxMoreTipIcon));
                holder.rootView.setBackgroundColor(ThemeUtil.resolveColor(
                        getActivity(), SqHomeColorNames.sqRootViewBg));
                holder.itemView.setBackgroundColor(ThemeUtil.resolveColor(
                        getActivity(), SqHomeColorNames.viewItemBg));
                holder.divider1.setBackgroundColor(ThemeUtil.resolveColor(
                        getActivity(), SqHomeColorNames.sqDividerColor));
                holder.divider2.setBackgroundColor(ThemeUtil.resolveColor(
                        getActivity(), SqHomeColorNames.sqDividerColor));
                holder.changeText
                        .setTextColor(ThemeUtil.resolveColor(getActivity(),
                                SqHomeColorNames.sqZdfTextColor));
                holder.nameText.setTextColor(ThemeUtil.resolveColor(
                        getActivity(), SqHomeColorNames.sqTitleTextColor));
                holder.personCountText.setTextColor(ThemeUtil.resolveColor(
                        getActivity(), SqHomeColorNames.sqSubTitleTextColor));
                holder.replyCountText.setTextColor(ThemeUtil.resolveColor(
                        getActivity(), SqHomeColorNames.sqSubTitleTextColor));
                holder.dividerLine.setBackgroundColor(ThemeUtil
                        .resolveColor(getActivity(),
                                SqHomeColorNames.sqSubTitleTextColor));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RMGJsonDataList data = getDataList(position);

            if (data != null) {
                float ratio = 0f;
                boolean isTingPai = false;
                // A row with no matching item shows 0.00% and is treated as trading.
                if (items != null && items.size() > position) {
                    // Worked example: a stored 325 becomes 3.25 and shows as "3.25%".
                    ratio = items.get(position).changeRate / 100;
                    isTingPai = items.get(position).suspended;
                }

                String name = data.getName();
                String pcnt = data.getViewCount();
                String rcnt = data.getPostCount();
                int ratingNum = data.getRating();

                // A suspended row shows the suspended label on the flat colour instead of a
                // percentage.
                if (isTingPai) {
                    holder.changeText.setText("停牌");
                    holder.changeText.setBackgroundColor(ThemeUtil.resolveColor(context,
                            SqHomeColorNames.colorSqRdgbTextFlat));
                } else {

                    // The two-decimal text follows the default locale, and changeTxtStyle then
                    // styles its percent sign.
                    holder.changeText
                            .setText(changeTxtStyle(String.format("%.2f", ratio) + "%"));
                    // The background is the rise colour for a positive ratio, the flat colour for
                    // exactly zero and the drop colour for a negative ratio.
                    holder.changeText
                            .setBackgroundColor(ratio > 0 ? ThemeUtil
                                    .resolveColor(
                                            context,
                                            SqHomeColorNames.colorSqRdgbTextRise)
                                    : ratio == 0 ? ThemeUtil
                                    .resolveColor(
                                            context,
                                            SqHomeColorNames.colorSqRdgbTextFlat)
                                    : ThemeUtil
                                    .resolveColor(
                                            context,
                                            SqHomeColorNames.colorSqRdgbTextDrop));
                }
                holder.nameText.setText(name);
                holder.personCountText.setText("浏览:" + pcnt + "次");
                holder.replyCountText.setText("帖子:" + rcnt + "条");

                // A rating of 0 hides the bar but keeps its space. Otherwise the star count equals
                // the rating, so every shown star is filled; for example, 3 gives three full
                // stars.
                if (ratingNum == 0) {
                    holder.ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBar
                            .setNumStars(ratingNum);
                    holder.ratingBar.setRating(ratingNum);
                }
            }

            return convertView;
        }
    }

    /**
     * Child views of one row, cached as the row view's tag so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        private TextView changeText;
        private RatingBar ratingBar;
        private TextView nameText;
        private TextView personCountText;
        private TextView replyCountText;
        private View itemView;
        private View rootView;
        private View divider1;
        private View divider2;
        private View dividerLine;
        public View detailIcon;

    }

    /**
     * Quote state for one row: the suspended flag and the raw change value before getView divides
     * it by 100.
     */
    final class RankItem {
        public boolean suspended;
        public float changeRate;

        public RankItem(boolean suspended, float rate) {
            this.suspended = suspended;
            this.changeRate = rate;
        }
    }

    /**
     * Grid request that is also an SQDataSource. Alongside the grid fields it carries two ids and
     * a source param, so that all of them survive parcelling.
     */
    private static class GridDataParamsWrapper extends YMGridDataParam
            implements FragSQManager.SQDataSource {

        public GridDataParamsWrapper() {
            super();
        }

        /**
         * Reads the extra fields after the base fields, in the same order writeToParcel writes
         * them. Changing the order on one side only would misread the parcel.
         */
        public GridDataParamsWrapper(Parcel from) {
            super(from);
            this.pageNum = from.readInt();
            this.pageSize = from.readInt();
            this.gridParam = from.readParcelable(YMGridDataParam.class
                    .getClassLoader());

        }

        /**
         * 序列化接口，必须提供
         */
        public static final Parcelable.Creator<GridDataParamsWrapper> CREATOR = new Parcelable.Creator<GridDataParamsWrapper>() {

            @Override
            public GridDataParamsWrapper createFromParcel(Parcel source) {
                // Rebuilds the wrapper through the parcel constructor so the extra fields are
                // restored too.
                return new GridDataParamsWrapper(source);
            }

            @Override
            public GridDataParamsWrapper[] newArray(int size) {
                return new GridDataParamsWrapper[size];
            }
        };

        private YMGridDataParam gridParam;
        private int pageNum;
        private int pageSize;

        @Override
        public void setIds(int pageNum, int subIndex) {
            this.pageNum = pageNum;
            this.pageSize = subIndex;
        }

        public void copyFrom(YMDataParam params) {
            // Any other param type is ignored, and the wrapper keeps its default values.
            if (params instanceof YMGridDataParam) {
                YMGridDataParam pGridDataParam = (YMGridDataParam) params;
                setCategory(pGridDataParam.getCategory());
                setGroupName(pGridDataParam.getGroupName());
                setListType(pGridDataParam.getListType());
                setSortType(pGridDataParam.getSortType());
                setStartIndex(pGridDataParam.getStartIndex());
                setGoodsIds(pGridDataParam.getGoodsIds());
                setGoodsCount(pGridDataParam.getGoodsCount());
                setAscending(pGridDataParam.isAscending());
                requestFlags = pGridDataParam.requestFlags;
            }
        }

        @Override
        public int getModuleId() {
            return pageNum;
        }

        @Override
        public int getSubIndex() {
            return pageSize;
        }

        @Override
        public YMDataParam getParams() {
            // The wrapper itself is the request that gets sent.
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base fields are written first so the parcel constructor can read them through
            // super(from) before the extra fields.
            super.writeToParcel(dest, flags);
            dest.writeInt(pageNum);
            dest.writeInt(pageSize);
            dest.writeParcelable(gridParam, flags);

        }

        @Override
        public YMDataParam getSourceParam() {
            // gridParam is assigned only when the wrapper is rebuilt from a parcel.
            return gridParam;
        }

    }

}
