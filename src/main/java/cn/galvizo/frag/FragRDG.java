/*
 * Shows a paged list of report items grouped under date rows, then refreshes each row's goods with
 * quote data. A JSON request, whose next-page cursor is lastId, appends date and goods rows to
 * adapter.items. onJsonResult then calls requestData. getDataParam gathers the goods ids in row
 * order, and onDataResult writes the returned quotes back by position. A footer row appears only
 * while hasMore is set, and tapping it loads the next page. Tapping a goods row opens the detail
 * screen with that item's url.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvizo.BaseViewHolder;
import cn.galvizo.ThemeResources.CoinsColorNames;
import cn.galvizo.ThemeResources.ZxColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UrlBuilder;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.json.CRDG;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.info.QuoteTextFormatter;
import com.galvizo.pack.json.RdgTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;

public class FragRDG extends BaseFragment {

    /**
     * The adapter owns the rows and the paging state (lastId, hasMore), which getJsonParam,
     * onJsonResult and getItemViewType all read.
     */
    private ListAdapter2 adapter;
    /**
     * One formatter is shared by every GoodsHolder, and each bind resets the fields it uses before
     * formatting.
     */
    QuoteFormatter quoteInfo = new QuoteFormatter();
    private QuoteFormatter goodsQuote;
    /**
     * Kept across pages, so when a page's first item has the same date as the previous page's last
     * item, no second header is added.
     */
    private String lastDate;
    private RecyclerView recyclerView;
    private CTitleBar titleBar;

    @Override
    public final void initLayout() {
        pageIndex = 82000;
        inflateContent(R.layout.cstock_rdg);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ListAdapter2();
        recyclerView.setAdapter(adapter);

        titleBar = (CTitleBar) findViewById(R.id.titlebar);
        // Only button 0 is handled; any other button index falls through and does nothing.
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public final void onTitleButtonClicked(int direct) {
                switch (direct) {
                    case 0:
                        if (getActivity() != null) {
                            ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_RDG");
                        }
                        break;
                }

            }
        });
        goodsQuote = new QuoteFormatter();
    }

    @Override
    protected final void onDataPrepared() {
        loadJsonData();
    }

    @Override
    public final void initViews() {
        findViewById(R.id.ll_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ZxColorNames.zxYdBg));
        titleBar.setIcon(0, ThemeUtil.resolveId(ZxgColorNames.icZxgBackAlt));
    }

    @Override
    public final YMJsonParam getJsonParam() {
        YMHttpRequestParams params = new YMHttpRequestParams();
        // The first request has no lastId, so it asks for the first page; later requests pass the
        // cursor saved from the previous result.
        if (!TextUtils.isEmpty(adapter.lastId)){
            params.put("lastid", adapter.lastId);
        }
        params.put("pagesize", 10);
        String url = UrlBuilder.buildUrl("http://mt.app.example/platform/redian/rdg",params);
        YMJsonParam param = new YMJsonParam(url);
        // Names the task class for this request; onJsonResult expects a CRDG parcelable under the
        // "json" key.
        param.taskClassName = RdgTask.class.getName();
        return param;
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle bundle) {
        Parcelable p = bundle.getParcelable("json");
        // Any other result is ignored. Rows are appended, never replaced, so each page extends the
        // list already shown.
        if (p != null && p instanceof CRDG) {
            CRDG rdg = (CRDG) p;
            List<CRDG.ReportItem> items = rdg.getItems();
            if(items != null){
                for (CRDG.ReportItem item :
                        items) {
                    // a date header row precedes each new date
                    if (lastDate == null || !lastDate.equals(item.date)) {
                        // A date row is an Item with null goods; getItemViewType and getDataParam
                        // both tell rows apart by that null.
                        adapter.items.add(new Item(null, null, item.date,null));
                        lastDate = item.date;
                    }

                    adapter.items.add(new Item(item.goods, item.summary, item.date, item.detail));
                }
                adapter.notifyDataSetChanged();
                // After the new rows are shown, quotes are requested again for all goods rows,
                // including those from earlier pages.
                requestData();
            }


            // When there is no next page, lastId keeps its old value, and hiding the footer stops
            // further loads from the list.
            if(rdg.hasNextPage()){
                adapter.lastId = rdg.getLastId();
                adapter.hasMore = true;
            }else {
                adapter.hasMore = false;
            }
        }
    }

    @Override
    public final YMDataParam getDataParam() {
        if (adapter.items == null) return null;
        // Ids are collected in row order with date rows skipped, because onDataResult matches
        // quotes to rows by position. For rows [date, A, B, date, C], ids become [A, B, C].
        List<Integer> ids = new ArrayList<>();
        for(int i = 0; i < adapter.items.size(); i++){
            if (adapter.items.get(i).goods != null){
                ids.add(adapter.items.get(i).goods.goodsId);
            }
        }

        int[] goods =  new int[ids.size()];
        for (int i = 0; i < ids.size(); i++){
            goods[i] = ids.get(i);
        }

        YMGridDataParam param = new YMGridDataParam();
        param.setDataType((byte) 12);
        param.setBlockName("自选股");
        param.setSortType((byte) 0);
        param.setSortOrder((byte) 0);
        param.setGoodsIds(goods);
        param.setSortField((short) 0);
        param.setStartIndex(0);
        // The count equals the number of ids, starting at index 0, so every goods row is requested
        // at once.
        param.setRequestCount(goods.length);
        return param;
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle bundle) {
        // The class loader is set so the CGridData parcelable can be read from the bundle.
        bundle.setClassLoader(CGridData.class.getClassLoader());
        CGridData v = bundle.getParcelable("griddata");
        List<CGoods> goods = v.getGoodsList();
        if (goods != null && goods.size() > 0) {
            {
                // quotes come back in the order of the goods rows, date rows are skipped
                int i = 0;
                List<Item> items = adapter.items;
                for(int j = 0; j < items.size(); j++){
                    // If fewer quotes return than there are goods rows, the extra rows keep their
                    // previous goods. For example, with 3 goods rows and 2 quotes, the third row
                    // is unchanged.
                    if (items.get(j).goods != null && i < goods.size()){
                        items.get(j).goods = goods.get(i);
                        i++;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The view type is the layout resource id itself. When hasMore is set, one extra footer
     * position follows the last item.
     */
    final class ListAdapter2 extends RecyclerView.Adapter {
        List<Item> items = new ArrayList<>();
        public String lastId;
        public boolean hasMore;


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getInflater().inflate(viewType, null);
            // The layout is inflated without a parent, so its XML layout params are not applied;
            // full width and wrap-content height are set here instead.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            BaseViewHolder holder = null;
            switch (viewType){
                case R.layout.cinfo_list_footer:
                    holder = new FooterHolder(view);
                    break;
                case R.layout.item_rdg:
                    holder = new GoodsHolder(view);
                    break;
                case R.layout.item_rdbk_date:
                    holder = new DateHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder h = (BaseViewHolder) holder;
            // The footer position equals items.size(), so it is skipped here, since the footer has
            // nothing to bind.
            if(position < items.size()){
                h.bind(items.get(position));
            }

        }

        @Override
        public final int getItemViewType(int position) {
            // The footer is chosen only at the position just past the last item, and only while
            // hasMore is true.
            if(hasMore && position == items.size()){
                return R.layout.cinfo_list_footer;
            }
            return items.get(position).goods == null ? R.layout.item_rdbk_date : R.layout.item_rdg;
        }

        @Override
        public final int getItemCount() {
            // For example, 10 items with hasMore gives 11 positions, the last being the footer.
            return hasMore?items.size()+1:items.size();
        }
    }

    final class GoodsHolder extends BaseViewHolder {
        private TextView nameView;
        private TextView codeView;
        private TextView descView;
        private TextView numView;

        public GoodsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            codeView = (TextView) view.findViewById(R.id.tv_code);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            numView = (TextView) view.findViewById(R.id.tv_num);
        }

        @Override
        public final void initEvents(View view) {
            view.findViewById(R.id.ll_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), CoinsColorNames.coinsTaskHeaderItemBg));
            // The divider is found by its "sep0" tag and given the themed divider drawable.
            View divider = view.findViewWithTag("sep0");
            divider.setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.trainingOfflineDivider));
            nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxColorNames.zxItemTitleFontNormal));
        }

        @Override
        public final void bind(Object o) {
            final Item item = ((Item) o);
            nameView.setText(item.goods.name);
            descView.setText(item.desc);
            // The shared formatter gets market and value set to the goods id and field type -2,
            // then formatDisplay produces the code text.
            quoteInfo.market = item.goods.goodsId;
            quoteInfo.value = item.goods.goodsId;
            quoteInfo.fieldType = -2;
            String code = quoteInfo.formatDisplay();
            codeView.setText(code);
            // Field 42 of the current goods is written into numView with the flag true, as the
            // detail header does for its change view.
            QuoteTextFormatter.setFieldText(numView, item.goods, (short) 42, true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Bundle args = new Bundle();
                    // The item's detail url goes under "url", which
                    // FragRDGDetail.onArgumentsLoaded reads to build its request.
                    args.putString("url", item.url);
                    ((CStock)getActivity()).openRdgDetail(FragRDG.this, args);

                }
            });
        }
    }

    final class DateHolder extends BaseViewHolder {
        private TextView dateView;

        public DateHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView(View view) {
            dateView = (TextView) view.findViewById(R.id.tv_date);
        }

        @Override
        public final void initEvents(View view) {
            View divider = view.findViewWithTag("sep0");
            divider.setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.trainingOfflineDivider));
        }

        @Override
        public final void bind(Object o) {
            final Item item = ((Item) o);
            // Date rows show only the date; their desc, goods and url are null.
            dateView.setText(item.date);
        }
    }

    /**
     * 显示尾部
     */
    final class FooterHolder extends BaseViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Loading again builds the request from the adapter's current lastId, so this
                    // fetches the page after the last one received.
                    loadJsonData();
                }
            });
        }

        @Override
        public final void bind(Object o) {

        }
    }


    /**
     * One list row. A date row has only date set, while a goods row carries the goods, summary
     * text, date and detail url.
     */
    final class Item {
        CGoods goods;
        String desc;
        String date;
        String url;

        Item(CGoods goods, String desc, String date, String url) {
            this.desc = desc;
            this.date = date;
            this.goods = goods;
            this.url = url;
        }
    }


}
