/*
 * Shows one report item's detail and refreshes its goods quote. onArgumentsLoaded takes the url
 * from the arguments, and getJsonParam requests it. onJsonResult stores the returned GoodsDetail
 * in the adapter, then calls requestData, whose getDataParam asks for the quote of that single
 * goods. onDataResult replaces detail.goods and rebinds. The header row shows name, price, change
 * and a description that collapses to maxLines. Title button 3 opens the quote screen for the
 * goods.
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
import cn.galvizo.ThemeResources.ZxColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UrlBuilder;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.json.CRDGDetail;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.info.QuoteTextFormatter;
import com.galvizo.pack.json.RdgDetailTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.List;

public class FragRDGDetail extends BaseFragment {

    /**
     * Taken from the "url" argument that FragRDG's goods row passes.
     */
    private String url;
    /**
     * adapter.detail stays null until the JSON result arrives; the title button, the item count
     * and getDataParam all depend on it.
     */
    HeaderAdapter adapter;
    QuoteFormatter quoteInfo = new QuoteFormatter();
    private RecyclerView recyclerView;
    private CTitleBar titleBar;

    @Override
    public final void initLayout() {
        inflateContent(R.layout.cstock_rdg_detail);

        titleBar = (CTitleBar) findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public final void onTitleButtonClicked(int direct) {
                switch (direct) {
                    case 0:
                        if (getActivity() != null) {
                            ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_RDG_DETAIL");
                        }
                        break;
                    case 3:
                        // Tapping before the detail has loaded does nothing, because detail is
                        // still null.
                        if (getActivity() != null && adapter.detail != null) {
                            int[] goods = new int[]{adapter.detail.goods.goodsId};
                            ((CStock) getActivity()).openQuote(FragRDGDetail.this, null, goods, 0, null);
                        }
                        break;
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HeaderAdapter();
        recyclerView.setAdapter(adapter);


    }

    @Override
    public final void initViews() {
        getRootView().setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ZxColorNames.zxYdBg));
        titleBar.setIcon(0, ThemeUtil.resolveId(ZxgColorNames.icZxgBackAlt));
        // The icon is set in slot 3, which the case 3 handler in initLayout responds to.
        titleBar.setIcon(3, R.drawable.bars_quote_icon);
    }

    @Override
    protected final void onArgumentsLoaded(Bundle args) {
        // Without arguments, url stays null.
        if (args != null) {
            url = args.getString("url");
        }
    }

    @Override
    protected final void onDataPrepared() {
        loadJsonData();
    }

    @Override
    public final YMDataParam getDataParam() {
        // This reads adapter.detail, which onJsonResult assigns before it calls requestData.
        int[] goods =  new int[]{adapter.detail.goods.goodsId};


        YMGridDataParam param = new YMGridDataParam();
        param.setDataType((byte) 12);
        param.setBlockName("自选股");
        param.setSortType((byte) 0);
        param.setSortOrder((byte) 0);
        param.setGoodsIds(goods);
        param.setSortField((short) 0);
        param.setStartIndex(0);
        param.setRequestCount(goods.length);
        return param;
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle bundle) {
        bundle.setClassLoader(CGridData.class.getClassLoader());
        CGridData v = bundle.getParcelable("griddata");
        List<CGoods> goods = v.getGoodsList();
        if (goods != null && goods.size() > 0) {
            // Only the first returned goods is used, and it replaces the goods inside the stored
            // detail.
            adapter.detail.goods = goods.get(0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final YMJsonParam getJsonParam() {
        // The url from the arguments is passed with no extra parameters.
        String url = UrlBuilder.buildUrl(this.url, null);
        YMJsonParam param = new YMJsonParam(url);
        param.taskClassName = RdgDetailTask.class.getName();
        return param;
    }

    /**
     * The number of description lines shown while collapsed; it is applied at creation and again
     * on each collapse.
     */
    private int maxLines = 5;

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle bundle) {
        Parcelable p = bundle.getParcelable("json");
        if (p != null && p instanceof CRDGDetail) {
            CRDGDetail d = (CRDGDetail) p;
            adapter.detail = d.getDetail();
            // Setting detail moves the item count from 0 to 1, so this notify makes the header
            // appear.
            adapter.notifyDataSetChanged();
            requestData();
        }
    }

    /**
     * Holds at most one row, the header, which is present only once detail is set.
     */
    final class HeaderAdapter extends RecyclerView.Adapter {
        CRDGDetail.GoodsDetail detail;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getInflater().inflate(viewType, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            HeaderHolder holder = null;
            switch (viewType) {
                case R.layout.item_rdg_detail_header:
                    holder = new HeaderHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder h = (BaseViewHolder) holder;
            // Only position 0 exists, so only the header is bound.
            switch (position) {
                case 0:
                    h.bind(detail);
                    break;
            }
        }

        @Override
        public final int getItemCount() {
            return detail == null ? 0 : 1;
        }

        @Override
        public final int getItemViewType(int position) {
            // Both branches assign ret, so the initial -1 is never returned.
            int ret = -1;
            switch (position) {
                case 0:
                    ret = R.layout.item_rdg_detail_header;
                    break;
                default:
                    ret = super.getItemViewType(position);
                    break;
            }
            return ret;
        }
    }

    final class HeaderHolder extends BaseViewHolder {
        private TextView nameView;
        private ImageView moreIcon;
        private TextView priceView;
        private TextView zdfView;
        private TextView descView;
        /**
         * Each holder tracks its own state and starts collapsed, which matches the maxLines set in
         * initView.
         */
        boolean expanded = false;

        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            zdfView = (TextView) view.findViewById(R.id.tv_zdf);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            moreIcon = (ImageView) view.findViewById(R.id.iv_more);


            descView.setMaxLines(maxLines);
            View more = view.findViewById(R.id.ll_desc);
            // toggles the description between collapsed and fully expanded
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (expanded) {
                        moreIcon.setImageResource(R.drawable.ic_action_down_gray);
                        descView.setMaxLines(maxLines);
                        expanded = false;
                    } else {
                        moreIcon.setImageResource(R.drawable.ic_action_up_gray);
                        // With the largest int as the line limit, the full description shows.
                        descView.setMaxLines(Integer.MAX_VALUE);
                        expanded = true;
                    }
                }
            });
        }

        @Override
        public final void initEvents(View view) {
            // The dividers tagged "sep0" to "sep2" get the themed divider drawable.
            for (int i = 0; i < 3; i++) {
                View divider = view.findViewWithTag("sep" + i);
                divider.setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.trainingOfflineDivider));

            }
            view.findViewById(R.id.ll_border).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ZxColorNames.zxYdBlockBg));
            nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxColorNames.zxItemTitleFontNormal));

            descView.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxColorNames.zxItemDescFontNormal));
        }

        @Override
        public final void bind(Object o) {
            final CRDGDetail.GoodsDetail detail = ((CRDGDetail.GoodsDetail) o);
            nameView.setText(detail.goods.name);
            descView.setText(detail.desc);
            // Price comes from field 2 with the flag false, and the change view from field 42 with
            // the flag true.
            QuoteTextFormatter.setFieldText(priceView, detail.goods, (short) 2, false);
            QuoteTextFormatter.setFieldText(zdfView, detail.goods, (short) 42, true);
        }
    }
}
