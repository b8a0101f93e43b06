/*
 * Shows one board's detail: a header row for the board and one row per related stock.
 * onArgumentsLoaded takes the URL from the arguments, and onDataPrepared starts the JSON load from
 * it. onJsonResult stores the detail in the adapter and calls requestData. getDataParam then asks
 * for quotes with the board's goodsId first and the stocks after it. onDataResult writes the first
 * returned goods into the header and the rest into the stock list, so both depend on that order.
 * The header description collapses to maxLines and expands on tap, and tapping a stock opens its
 * quote screen.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.BaseViewHolder;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UrlBuilder;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.json.CRDBKDetail;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.info.QuoteTextFormatter;
import com.galvizo.pack.json.RdbkDetailTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点板块详情
 *
 */
public class FragRDBKDetail extends BaseFragment
{

    private CTitleBar titleBar;
    private RecyclerView recyclerView;
    private DetailAdapter adapter;
    /**
     * Read from the "url" argument, which FragRDBK sets on a row click. getJsonParam uses it
     * unchanged.
     */
    private String url;
    /**
     * Number of description lines shown while the header is collapsed.
     */
    private int maxLines = 5;
    /**
     * One formatter shared by every stock row. Each bind overwrites its fields just before calling
     * formatDisplay.
     */
    QuoteFormatter quoteRequest = new QuoteFormatter();

    @Override
    public void initLayout()
    {
        inflateContent(R.layout.cstock_rdbk_detail);

        titleBar = (CTitleBar)findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
        {
            @Override
            public void onTitleButtonClicked(int index)
            {

                switch (index)
                {
                    case 0:
                        // Index 0 carries the back icon set in initViews. Tapping it pops back to
                        // this screen's tag while attached.
                        if (getActivity() != null) ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_RDBK_DETAIL");
                        break;
                }
            }

        });

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onArgumentsLoaded(Bundle args)
    {
        // With null arguments, url stays null.
        if (args != null) url = args.getString("url");
    }

    @Override
    public void initViews()
    {
        getRootView().setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxYdBg));
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgBackAlt));
    }

    @Override
    protected void onDataPrepared()
    {
        // Only the JSON detail is requested here. Quotes follow from onJsonResult.
        loadJsonData();
    }

    @Override
    public YMDataParam getDataParam()
    {
        CRDBKDetail.Detail detail = adapter.detail;
        // Returns null until onJsonResult has set adapter.detail.
        if (detail == null) return null;
        List<CGoods> items = new ArrayList<CGoods>();
        // The header goods goes first and the stocks follow, so header G and stocks [S1, S2] give
        // ids [G, S1, S2]. onDataResult reads the reply in that order.
        items.add(detail.goods);//headers
        items.addAll(detail.stocks);//stocks in detail content
        int[] result = new int[items.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = items.get(i).goodsId;
        YMGridDataParam param = new YMGridDataParam();
        param.setRequestType((byte) 0x0C);
        param.setListName("自选股");
        param.setSortField((byte) 0x00);
        param.setSortOrder((byte) 0x00);
        param.setGoodsIds(result);
        param.setStartIndex((short) 0);
        param.setDataMethod(0);
        param.setBlockCount(result.length);

        return param;
    }

    @Override
    public void onDataResult(YMDataParam param, Bundle data)
    {
        data.setClassLoader(CGridData.class.getClassLoader());
        CGridData gd = data.getParcelable("griddata");
        List<CGoods> s = gd.getGoodsList();
        if (s != null && s.size() > 0)
        {
            // Index 0 replaces the header goods and the rest replace the stocks. With results [G',
            // S1', S2'], the header gets G' and the stocks become [S1', S2']. A one-entry reply
            // leaves no stocks.
            adapter.detail.goods = s.get(0);
            // The stocks list is cleared and refilled in place. getItemCount reads its size
            // directly, so the row count follows.
            adapter.detail.stocks.clear();
            adapter.detail.stocks.addAll(s.subList(1, s.size()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public YMJsonParam getJsonParam()
    {
        // No query parameters are added; the detail URL is requested as it was passed in.
        YMJsonParam p = new YMJsonParam(UrlBuilder.buildUrl(url, null));
        p.taskClassName = RdbkDetailTask.class.getName();
        return p;
    }

    @Override
    public void onJsonResult(YMJsonParam param, Bundle data)
    {
        Parcelable dp = data.getParcelable("json");
        if (dp == null || !(dp instanceof CRDBKDetail)) return;
        CRDBKDetail detail = (CRDBKDetail)dp;
        if (detail != null)
        {
            // The JSON values are shown at once. requestData then fetches live quotes for the same
            // goods.
            adapter.detail = detail.getDetail();
            adapter.notifyDataSetChanged();
            requestData();
        }
    }

    /**
     * Position 0 binds the whole Detail to the header. Positions 1..n bind stocks[pos - 1].
     */
    final class DetailAdapter extends RecyclerView.Adapter
    {
        CRDBKDetail.Detail detail;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            BaseViewHolder holder = null;
            // The view type is the layout id, so it is inflated directly. With a null parent,
            // layout params are set by hand.
            View v = getInflater().inflate(viewType, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            switch (viewType)
            {
                case R.layout.item_rdbk_detail_header:
                    holder = new DetailHeaderHolder(v);
                    break;
                case R.layout.item_rdbk_detail_stock:
                    holder = new DetailStockHolder(v);
                    break;

            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int pos)
        {
            final BaseViewHolder holder = (BaseViewHolder)baseViewHolder;
            if (pos == 0)
            {
                holder.bind(detail);
            }
            else if (pos > 0 && pos < detail.stocks.size() + 1)
            {
                holder.bind(detail.stocks.get(pos - 1));
            }
        }

        @Override
        public int getItemCount()
        {
            // No rows until the detail arrives, then one header plus one row per stock.
            return detail == null ? 0 : detail.stocks.size() + 1;
        }

        @Override
        public int getItemViewType(int pos)
        {
            return pos == 0 ? R.layout.item_rdbk_detail_header : R.layout.item_rdbk_detail_stock;
        }
    }

    final class DetailHeaderHolder extends BaseViewHolder
    {
        private TextView nameView;
        private TextView priceView;
        private TextView zdfView;
        private TextView descView;
        private ImageView moreIcon;

        /**
         * Collapse state lives in the holder, not the data. It starts false to match the maxLines
         * limit set in initView.
         */
        boolean expanded = false;

        public DetailHeaderHolder(View itemView)
        {
            super(itemView);
        }


        @Override
        public void initView(View v)
        {
            nameView = (TextView)v.findViewById(R.id.tv_name);
            priceView = (TextView)v.findViewById(R.id.tv_price);
            zdfView = (TextView)v.findViewById(R.id.tv_zdf);
            descView = (TextView)v.findViewById(R.id.tv_desc);
            moreIcon = (ImageView)v.findViewById(R.id.iv_more);

            descView.setMaxLines(maxLines);

            v.findViewById(R.id.ll_desc).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each tap swaps the arrow icon and the line limit. Integer.MAX_VALUE removes
                    // the limit.
                    if (expanded)
                    {
                        moreIcon.setImageResource(R.drawable.ic_action_down_gray);
                        descView.setMaxLines(maxLines);
                        expanded = false;
                    }
                    else
                    {
                        moreIcon.setImageResource(R.drawable.ic_action_up_gray);
                        descView.setMaxLines(Integer.MAX_VALUE);
                        expanded = true;
                    }
                }
            });
        }

        @Override
        public void initEvents(View v)
        {
            // The header layout holds separators tagged sep0, sep1 and sep2, and each must exist
            // or findViewWithTag returns null.
            for (int i = 0; i < 3; i++)
                v.findViewWithTag("sep" + i).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.trainingOfflineDivider));
            v.findViewById(R.id.ll_border).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxYdBlockBg));
            nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxItemTitleFontNormal));
            descView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxItemDescFontNormal));
        }

        @Override
        public void bind(Object o)
        {
            final CRDBKDetail.Detail item = (CRDBKDetail.Detail)o;
            // The header reads name and quote fields from goods, which onDataResult may replace,
            // and its description from desc.
            nameView.setText(item.goods.name);
            descView.setText(item.desc);
            //涨幅
            QuoteTextFormatter.setFieldText(zdfView, item.goods, (short) 42, true);
            //价格
            QuoteTextFormatter.setFieldText(priceView, item.goods, (short) 2, false);
        }
    }

    final class DetailStockHolder extends BaseViewHolder
    {
        private TextView nameView;
        private TextView codeView;
        private TextView remarkView;
        private TextView zdView;
        private TextView zdfView;

        public DetailStockHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void initView(View v)
        {
            nameView = (TextView)v.findViewById(R.id.tv_stock_name);
            codeView = (TextView)v.findViewById(R.id.tv_stock_code);
            remarkView = (TextView)v.findViewById(R.id.tv_remark);
            zdView = (TextView)v.findViewById(R.id.tv_zd);
            zdfView = (TextView)v.findViewById(R.id.tv_zdf);
        }

        @Override
        public void initEvents(View v)
        {
            v.findViewById(R.id.v_sep).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.trainingOfflineDivider));
            nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxItemTitleFontNormal));
            v.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxColorNames.zxYdBlockBg));
        }

        @Override
        public void bind(Object o)
        {
            final CGoods stock = ((CGoods)o);
            nameView.setText(stock.name);
            // Both market and value are set to goodsId, with fieldType -2. formatDisplay's result
            // is shown as the stock's code.
            quoteRequest.market = stock.goodsId;
            quoteRequest.value = stock.goodsId;
            quoteRequest.fieldType = -2;
            String code = quoteRequest.formatDisplay();
            codeView.setText("" + code);
            String remark = stock == null ? "无" : stock.remark;
            remarkView.setText(remark);
            //涨跌
            QuoteTextFormatter.setFieldText(zdView, stock, (short) 2, false);
            //涨幅
            QuoteTextFormatter.setFieldText(zdfView, stock, (short) 42, true);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens the quote screen with a one-element goodsId array and index 0.
                    int[] array = new int[]{stock.goodsId};
                    ((CStock) getActivity()).openQuote(FragRDBKDetail.this, null, array, 0, null);
                }
            });
        }
    }

}
