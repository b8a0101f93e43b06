/*
 * Shows a paged list of boards fetched as JSON, then fills each board row with live quote data.
 * onJsonResult flattens each page into adapter.items and inserts a date row whenever the date
 * changes. It then calls requestData, and getDataParam asks for quotes for every board row
 * collected so far. onDataResult writes the returned goods back into those rows in the same order.
 * The adapter's lastId and hasMore carry paging state from onJsonResult to getJsonParam. While
 * hasMore is true, a footer row loads the next page when tapped.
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
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UrlBuilder;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.json.CRDBK;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.info.QuoteTextFormatter;
import com.galvizo.pack.json.RdbkTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点板块列表
 *
 */
public class FragRDBK extends BaseFragment
{
    private RecyclerView recyclerView;
    private RdbkAdapter adapter;
    private CTitleBar titleBar;
    /**
     * Date of the most recently inserted date row. It is null at first, so the first board always
     * gets one. It is kept across pages, so a page that continues the same date adds no second
     * date row.
     */
    String lastDate = null;

    @Override
    public void initLayout()
    {
        pageIndex = 81900;
        inflateContent(R.layout.cstock_rdbk);

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // getDataParam, getJsonParam and onJsonResult all read this adapter, so it must exist
        // before any load starts.
        adapter = new RdbkAdapter();
        recyclerView.setAdapter(adapter);

        titleBar = (CTitleBar)findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
        {
            @Override
            public void onTitleButtonClicked(int index)
            {
                switch (index)
                {
                    case 0:
                        // Index 0 gets the back icon in initViews. Tapping it calls popToTag with
                        // this screen's tag. The null check skips the call when the fragment is no
                        // longer attached.
                        if (getActivity() != null) ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_RDBK");
                        break;
                }
            }
        });
        quoteRequest = new QuoteFormatter();
    }

    @Override
    protected void onDataPrepared()
    {
        // Only the JSON page is requested here. Quotes are requested later, from onJsonResult,
        // once rows exist.
        loadJsonData();
    }

    @Override
    public void initViews()
    {
        findViewById(R.id.ll_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxYdBg));
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgBackAlt));
    }
    private QuoteFormatter quoteRequest;


    @Override
    public YMDataParam getDataParam()
    {
        List<RdbkItem> items = adapter.items;
        if (items == null) return null;
        // Collects goodsIds in list order and skips date rows, whose stock is null. For example,
        // rows [date, A, B, date, C] give ids [A, B, C]. onDataResult relies on this order to
        // match results back.
        List<Integer> mt = new ArrayList<Integer>();
        for (int i = 0; i < adapter.items.size(); i++)
        {
            if (adapter.items.get(i).stock != null) mt.add(adapter.items.get(i).stock.goodsId);
        }
        // The boxed list is copied into an int array because setGoodsIds takes int[].
        int[] result = new int[mt.size()];
        for (int i = 0; i < mt.size(); i++) result[i] = mt.get(i);
        //行情下载对象
        YMGridDataParam param = new YMGridDataParam();
        param.setRequestType((byte) 0x0C);
        param.setListName("自选股");
        param.setSortField((byte) 0x00);
        param.setSortOrder((byte) 0x00);
        param.setGoodsIds(result);
        param.setStartIndex((short) 0);
        param.setDataMethod(0);
        // The block count equals the number of ids and the start index is 0, so all collected ids
        // go in one request.
        param.setBlockCount(result.length);

        return param;
    }

    @Override
    public void onDataResult(YMDataParam param, Bundle data)
    {
        // The class loader must be set before getParcelable so the CGridData parcel can be
        // unmarshalled.
        data.setClassLoader(CGridData.class.getClassLoader());
        CGridData gd = data.getParcelable("griddata");
        List<CGoods> s = gd.getGoodsList();
        if (s != null && s.size() > 0)
        {
            // Each returned goods replaces the stock of the next board row; date rows do not
            // advance index. With rows [date, A, B] and results [A', B'], row 1 gets A' and row 2
            // gets B'. The loop stops at the end of either list, so if fewer goods come back, the
            // later rows keep their old stock.
            int index = 0;
            List<RdbkItem> dataItems = adapter.items;
            for (int i = 0; i < dataItems.size() && index < s.size(); i++)
            {
                if (dataItems.get(i).stock != null)
                {
                    dataItems.get(i).stock = s.get(index);
                    index++;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public YMJsonParam getJsonParam()
    {
        YMHttpRequestParams params = new YMHttpRequestParams();
        // lastid is left out on the first request. After that it holds the value from the previous
        // response, so each call asks for the following page of 10.
        if (!TextUtils.isEmpty(adapter.lastId)) params.put("lastid", adapter.lastId);
        params.put("pagesize", 10);
        String url = UrlBuilder.buildUrl("http://mt.example/platform/redian/rdbk", params);
        YMJsonParam p = new YMJsonParam(url);
        // Names, by class-name string, the task class set on this request. onJsonResult expects
        // its result to be a CRDBK under the "json" key.
        p.taskClassName = RdbkTask.class.getName();
        return p;
    }

    @Override
    public void onJsonResult(YMJsonParam param, Bundle data)
    {
        Parcelable dp = data.getParcelable("json");
        // A missing or wrong-type payload returns early and leaves paging state unchanged.
        if (dp == null || !(dp instanceof CRDBK)) return;
        CRDBK rdbk = (CRDBK)dp;
        List<CRDBK.Board> bds = rdbk.getBoards();
        if (bds != null)
        {
            for (CRDBK.Board b : bds)
            {
                // A date row has every field null except date. Its null stock is what
                // getItemViewType and getDataParam test. For example, boards dated D1, D1, D2 give
                // [D1 row, b1, b2, D2 row, b3].
                if (lastDate == null || !lastDate.equals(b.date))
                {
                    adapter.items.add(new RdbkItem(null, null, null, null, b.date));
                    lastDate = b.date;
                }
                // The stock is built from code and name only. Its quote fields stay empty until
                // onDataResult replaces it.
                adapter.items.add(new RdbkItem(b.detail, new CGoods(b.code, b.name), b.summary, b.stocks, b.date));
            }
            adapter.notifyDataSetChanged();
            // Quotes are requested again for every board row accumulated so far, not just this
            // page.
            requestData();
        }
        // Paging state is updated even when the board list is null. When there is no next page,
        // hasMore becomes false and getItemCount drops the footer row.
        if (rdbk.hasNextPage())
        {
            adapter.lastId = rdbk.getLastId();
            adapter.hasMore = true;
        }
        else adapter.hasMore = false;
    }

    /**
     * One list row. A null stock marks a date row that shows only date; board rows use all five
     * fields.
     */
    final class RdbkItem
    {
        String url;
        CGoods stock;
        String desc;
        List<CGoods> relatedStocks;
        String date;

        RdbkItem(String url, CGoods stock, String desc, List<CGoods> relatedStocks, String date)
        {
            this.desc = desc;
            this.relatedStocks = relatedStocks;
            this.date = date;
            this.stock = stock;
            this.url = url;
        }
    }

    final class RdbkAdapter extends RecyclerView.Adapter
    {
        /**
         * Pages are only ever appended here. The list is never cleared, so positions of earlier
         * rows stay stable.
         */
        List<RdbkItem> items = new ArrayList<RdbkItem>();
        boolean hasMore;
        String lastId;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            BaseViewHolder holder = null;
            // The view type is a layout resource id, so it can be inflated directly. Because the
            // view is inflated with no parent, its layout params are set by hand.
            View v = getInflater().inflate(viewType, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            switch (viewType)
            {
                case R.layout.item_rdbk_bk:
                    holder = new RdbkItemHolder(v);
                    break;
                case R.layout.item_rdbk_date:
                    holder = new DateHolder(v);
                    break;
                case R.layout.cinfo_list_footer:
                    holder = new FooterHolder(v);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int pos)
        {
            final BaseViewHolder holder = (BaseViewHolder)baseViewHolder;
            // Position items.size() is the footer, which has no item to bind.
            if (pos < items.size())
            {
                holder.bind(items.get(pos));
            }
        }

        @Override
        public int getItemViewType(int pos)
        {
            // The footer exists only at the last position and only while hasMore is true. Every
            // other row is a board row when stock is non-null, and a date row otherwise.
            if (hasMore && pos == items.size()) return R.layout.cinfo_list_footer;
            return items.get(pos).stock != null ? R.layout.item_rdbk_bk : R.layout.item_rdbk_date;
        }

        @Override
        public int getItemCount()
        {
            // The extra position is the footer.
            return hasMore ? items.size() + 1 : items.size();
        }
    }

    final class RdbkItemHolder extends BaseViewHolder
    {
        private TextView nameView;
        private TextView descView;
        private TextView linzhang1View;
        private TextView linzhang2View;
        private TextView numView;

        public RdbkItemHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void initView(View v)
        {
            nameView = (TextView)v.findViewById(R.id.tv_name);
            descView = (TextView)v.findViewById(R.id.tv_desc);
            linzhang1View = (TextView)v.findViewById(R.id.tv_linzhang_1);
            linzhang2View = (TextView)v.findViewById(R.id.tv_linzhang_2);
            numView = (TextView)v.findViewById(R.id.tv_num);
        }

        @Override
        public void initEvents(View v)
        {
            v.findViewById(R.id.ll_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.CoinsColorNames.coinsTaskHeaderItemBg));
            v.findViewWithTag("sep0").setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.trainingOfflineDivider));
            nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxItemTitleFontNormal));
        }

        @Override
        public void bind(Object o)
        {
            final RdbkItem item = (RdbkItem)o;
            nameView.setText(item.stock.name);
            descView.setText(item.desc);
            //涨幅 幅度
            QuoteTextFormatter.setFieldText(numView, item.stock, (short) 42, true);
            //链长
            List<CGoods> gs = item.relatedStocks;
            // With one related stock, its name fills the first view and the second is cleared.
            // With two or more, the first two names are shown. An empty list shows dashes in both
            // views. A null list leaves both views as they were.
            if (gs != null)
            {
                if (gs.size()==1) {
                    linzhang1View.setText(gs.get(0).name);
                   linzhang2View.setText("");//显示1个

                }
                else if(gs.size()>1){ //超过1个显示前两个
                    linzhang1View.setText(gs.get(0).name);
                    linzhang2View.setText(gs.get(1).name);
                }
                else{
                    linzhang1View.setText("-");
                    linzhang2View.setText("-");
                }

            }

            // The listener is set on every bind so it captures the item now shown. It passes
            // item.url under the "url" key, which FragRDBKDetail.onArgumentsLoaded reads.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle b = new Bundle();
                    b.putString("url", item.url);
                    ((CStock) getActivity()).openRdbkDetail(FragRDBK.this, b);
                }
            });
        }
    }

    final class DateHolder extends BaseViewHolder
    {
        private TextView dateView;

        public DateHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void initView(View v)
        {
            dateView = (TextView)v.findViewById(R.id.tv_date);
        }

        @Override
        public void initEvents(View v)
        {
            // Date rows only theme their separator; all their text is set in bind.
            v.findViewWithTag("sep0").setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.trainingOfflineDivider));
        }

        @Override
        public void bind(Object o)
        {
            final RdbkItem item = (RdbkItem)o;
            dateView.setText(item.date);
        }
    }

    final class FooterHolder extends BaseViewHolder
    {
        public FooterHolder(View itemView)
        {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Loads the next page. getJsonParam sends adapter.lastId from the last
                    // response.
                    loadJsonData();
                }
            });
        }

        @Override
        public void bind(Object o)
        {

        }
    }
}
