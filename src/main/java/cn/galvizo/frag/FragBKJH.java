/*
 * Shows a paged list of sector entries and date rows loaded as JSON, and fills in one quote field
 * for each sector from a separate grid quote request. getJsonParam builds the page request and
 * names BkjhParser as its parser. onJsonResult appends the parsed CBKJH items to the adapter and
 * then calls requestData; getDataParam turns the goods ids of the loaded sectors into a quote
 * request whose result lands in onDataResult. Quotes are cached in the adapter's goodsById map and
 * read back when rows bind. The adapter's lastId and hasMore hold the paging state, and a tappable
 * footer row asks for the next page.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvizo.BaseViewHolder;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UrlBuilder;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.json.CBKJH;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.info.QuoteTextFormatter;
import com.galvizo.pack.json.BkjhParser;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;

public class FragBKJH extends BaseFragment {
    private CTitleBar titleBar;
    private RecyclerView recyclerView;
    private BkjhAdapter adapter;
    private QuoteFormatter manager;
    /**
     * Endpoint override read from the "sourceData" argument; getJsonParam uses the built-in
     * endpoint when this is null or empty.
     */
    private String sourceData;

    @Override
    protected void onArgumentsLoaded(Bundle arguments) {
        if (arguments != null) {
            sourceData = arguments.getString("sourceData");
        }
    }

    @Override
    public void initLayout() {
        pageIndex = 81800;
        inflateContent(R.layout.cstock_bkjh);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BkjhAdapter();
        recyclerView.setAdapter(adapter);
        titleBar = (CTitleBar) findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int id) {
                // Only title button 0 is handled: it pops the host back to the entry tagged
                // FRAG_POPUP_KEY_BKJH, and the cast assumes the host activity is a CStock.
                switch (id) {
                    case 0:
                        CStock stock = (CStock) getActivity();
                        if (stock != null) {
                            stock.popToTag("FRAG_POPUP_KEY_BKJH");
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        manager = new QuoteFormatter();
    }

    @Override
    protected void onDataPrepared() {
        // Only the JSON list is requested here; the quote request waits until onJsonResult has
        // items whose goods ids it can collect.
        loadJsonData();
    }

    @Override
    public void initViews() {
        findViewById(R.id.ll_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxYdBg));
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgBackAlt));
    }

    @Override
    public YMDataParam getDataParam() {
        if (adapter.items == null) return null;

        // 收集板块代码
        List<Integer> myStockList = new ArrayList<Integer>();
        for (int i = 0; i < adapter.items.size(); i++) {
            Object item = adapter.items.get(i);
            if (item == null) continue;

            // Only BkItem entries carry goods ids, so date rows are skipped and ids of 0 or less
            // are dropped; items [date, bk(id 5), bk(id 0)] yield [5].
            if (item instanceof CBKJH.BkItem) {
                CBKJH.BkItem bkItem = (CBKJH.BkItem) item;
                if (bkItem.bk.goodsId > 0) {
                    myStockList.add(bkItem.bk.goodsId);
                }
            }
        }

        // Unboxes the ids into the int[] that setGoodsIds takes, keeping list order.
        final int[] data = new int[myStockList.size()];
        for (int i = 0; i < myStockList.size(); i++) {
            data[i] = myStockList.get(i);
        }

        // 行情数据
        YMGridDataParam packParam = new YMGridDataParam();
        packParam.setRequestType((byte) 12);

        packParam.setTitle("自选股");
        packParam.setSortDirection((byte) 0);
        packParam.setSortMode((byte) 0);
        packParam.setGoodsIds(data);
        packParam.setSortField((short) 0);
        // Start 0 with a count equal to the number of ids asks for every collected goods in one
        // page; with no sector items the count is 0.
        packParam.setStart(0);
        packParam.setCount(data.length);

        return packParam;
    }

    @Override
    public void onDataResult(YMDataParam param, Bundle bundle) {
        // The class loader must be set before getParcelable so the CGridData parcel can be
        // unmarshalled.
        bundle.setClassLoader(CGridData.class.getClassLoader());
        CGridData data = bundle.getParcelable("griddata");
        List<CGoods> list = data.getGoodsList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CGoods good = list.get(i);
                // Keyed by goodsId so BkItemHolder.bind can find the quote through bk.goodsId; a
                // later result for the same id replaces the earlier entry.
                adapter.goodsById.put(good.goodsId, good);
            }

            // A full rebind is needed because any visible sector row may now have a quote it
            // lacked.
            adapter.notifyDataSetChanged();

    }
    }

    @Override
    public YMJsonParam getJsonParam() {
        YMHttpRequestParams param = new YMHttpRequestParams();
        // The first request has no lastId and so asks for the first page; later requests send the
        // id saved from the previous response.
        if (!TextUtils.isEmpty(adapter.lastId)) {
            param.put("lastid", adapter.lastId);
        }

        // Each page asks for 10 entries.
        final int size = 10;
        param.put("pagesize", size);

        String url = "";
        if (!TextUtils.isEmpty(sourceData)) {
            url = sourceData;
        }
        else {
            url = "http://mt.stockapp.example/platform/yicai/bkjh";
        }
        YMJsonParam packParam = new YMJsonParam(UrlBuilder.buildUrl(url, param));
        // The parser class name is stored on the request; onJsonResult only accepts a CBKJH
        // result.
        packParam.taskClassName = BkjhParser.class.getName();

        return packParam;
    }

    @Override
    public void onJsonResult(YMJsonParam param, Bundle bundle) {
        Parcelable result = bundle.getParcelable("json");
        // A missing or non-CBKJH result returns early, leaving the list, lastId and hasMore
        // unchanged.
        if (result == null || !(result instanceof CBKJH)) return;

        CBKJH json = (CBKJH) result;
        // 加入列表
        List<Object> items = json.getItems();
        if (items != null) {
            // Items are appended, not replaced, so each page extends the list and the quote
            // request issued next covers every sector loaded so far.
            adapter.items.addAll(items);

            adapter.notifyDataSetChanged();

            // Quotes are requested again after each page because getDataParam reads its ids from
            // the current items.
            requestData();
        }

        // 设置上拉加载信息
        if (json.hasNextPage()) {
            adapter.lastId = json.getLastId();
            adapter.hasMore = true;
        }
        else {
            adapter.hasMore = false;
        }
    }

    /**
     * Holds BkItem entries and date Strings in one list, plus an optional footer row after them
     * while hasMore is true.
     */
    class BkjhAdapter extends RecyclerView.Adapter {
        List<Object> items;
        /**
         * Quote cache filled by onDataResult and read by BkItemHolder.bind; it is never cleared
         * here.
         */
        SparseArray<CGoods> goodsById = new SparseArray<>();
        public String lastId;
        public boolean hasMore;

        public BkjhAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type is the layout resource id itself, so it is inflated directly; an
            // unknown type leaves holder null.
            View view = getInflater().inflate(i, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            BaseViewHolder holder = null;
            switch (i) {
                case R.layout.item_rdbk_date:
                    holder = new DateHolder(view);
                    break;
                case R.layout.item_bkjh_bk:
                    holder = new BkItemHolder(view);
                    break;
                case R.layout.cinfo_list_footer:
                    holder = new FooterHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            BaseViewHolder holder = (BaseViewHolder) vh;
            // The footer sits at position items.size() and has no item, so it is not bound.
            if (i >= items.size()) return;

            holder.bind(items.get(i));
        }

        @Override
        public int getItemViewType(int i) {
            // With 10 items and hasMore true there are 11 rows, and position 10 gets the footer
            // layout.
            if (hasMore && (i == items.size())) {
                return R.layout.cinfo_list_footer;
            }
            if (items.get(i) instanceof CBKJH.BkItem) {
                return R.layout.item_bkjh_bk;
            }
            // Any entry that is not a BkItem is shown as a date row, and DateHolder casts it to
            // String.
            return R.layout.item_rdbk_date;
        }

        @Override
        public int getItemCount() {
            return hasMore ? (items.size() + 1) : items.size();
        }
    }

    class FooterHolder extends BaseViewHolder {

        public FooterHolder(View v) {
            super(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer loads the next page; getJsonParam adds the saved lastId.
                    loadJsonData();
                }
            });
        }

        @Override
        public void bind(Object o) {
        }
    }

    class DateHolder extends BaseViewHolder {
        private TextView dateView;

        public DateHolder(View v) {
            super(v);
        }

        @Override
        public void initView(View v) {
            dateView = (TextView) v.findViewById(R.id.tv_date);
        }

        @Override
        public void initEvents(View v) {
            v.findViewWithTag("sep0").setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.trainingOfflineDivider));
        }

        @Override
        public void bind(Object o) {
            String date = (String) o;
            dateView.setText(date);
        }
    }

    class BkItemHolder extends BaseViewHolder {
        private TextView nameView;
        private TextView descView;
        private TextView linzhangView1;
        private TextView linzhangView2;
        private TextView numView;

        public BkItemHolder(View v) {
            super(v);
        }

        @Override
        public void initView(View v) {
            nameView = (TextView) v.findViewById(R.id.tv_name);
            descView = (TextView) v.findViewById(R.id.tv_desc);
            linzhangView1 = (TextView) v.findViewById(R.id.tv_linzhang_1);
            linzhangView2 = (TextView) v.findViewById(R.id.tv_linzhang_2);
            numView = (TextView) v.findViewById(R.id.tv_num);
        }

        @Override
        public void initEvents(View v) {
            v.findViewById(R.id.ll_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.CoinsColorNames.coinsTaskHeaderItemBg));
            v.findViewWithTag("sep0").setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.trainingOfflineDivider));

            nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxItemTitleFontNormal));
        }

        @Override
        public void bind(Object o) {
            // The cast relies on getItemViewType sending only BkItem entries to this holder.
            final CBKJH.BkItem item = (CBKJH.BkItem) o;
            nameView.setText(item.bk.name);
            descView.setText(item.summary);

            // Until the quote response arrives, there is no entry here and numView is cleared by
            // this bind.
            CGoods goods = adapter.goodsById.get(item.bk.goodsId);
            if (goods != null) {
                QuoteTextFormatter.setFieldText(numView, goods, (short) 42, true);
            } else {
                numView.setText("");
            }

            // The listener is set again on every bind so a recycled view opens the URL of the item
            // it now shows; the cast assumes the host is a CStock.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CStock stock = (CStock) getActivity();
                    stock.openWebPage(FragBKJH.this, item.url, "板块机会");
                }
            });
        }
    }
}
