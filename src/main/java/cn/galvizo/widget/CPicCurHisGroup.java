/*
 * Runs a flipper whose child 0 is the intraday chart and child 1 the history K-line chart, with a
 * tab bar of periods switching between them and a landscape price panel. A tab choice becomes an
 * index into the parallel S_FUNCTION_NAME and S_CYCLEVALUE arrays. onSubTitleClick then shows the
 * matching child, sets the history period, saves it and asks the FragQuote to refresh. The refresh
 * builds requests through prepareAllDataParam, and responses come back through
 * onRequestDataSuccess, routed by request id to the price panel, the history chart or the intraday
 * chart. setBlock must be called before InitViewGroup, and InitViewGroup before SetGoods,
 * setPeriod or InitSubtitle, because those use the child views it looks up.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.galvizo.PeriodUtil;
import cn.galvizo.SettingsStore;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;
import cn.galvizo.quote.CBlockQuoteItem;
import cn.galvizo.quote.QuotePrefs;
import cn.galvizo.std.view.YMQuoteLandArea;

import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsKLineData;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表区域：即拥有分时图，又拥有历史图，且可以左右切换的功能（历史图可切换不同的模式）
 * 好比一个带了TABHOST的CFLIPPER
 */
public class CPicCurHisGroup extends CEFlipper {

    //名称定义
    public final static String[] S_FUNCTION_NAME = {
            "分时",
            "日K",
            "月K",
            "周K",
            "60分",
            "30分"
    };
    //这个是value， 目前供切换周期使用
    public final static byte[] S_CYCLEVALUE = {
            -1, //分时， 目前非value
            0, //日K
            2,
            1,
            103, // 60分钟线
            102 // 30分线
    };

    /**
     * Points at the history chart and is reassigned by prepareDataParam whenever that chart is the
     * displayed child.
     */
    protected CPicHis mPichis = null;

    //切换周期的listener
    private FragQuote.PeriodChangeListener mPeriodChangedListener = null;

    //当前的周期
    private byte mCurrentPeriod = -2;

    private CGoodsKLineData klineData;

    private BinaryDataRequestToolsI mBinaryDataRequestTools;

    private CCurChart mCurChart = null;

    private CMenuBarView mTabBar = null;

    private CBlockQuoteItem.QuoteListener onStateChangeListener;

    private TabAdapter mTabAdapter = null;

    /**
     * Whether the sub-chart tied to indicator type 9 may be shown. setIndType forces type 2 while
     * this is false.
     */
    private boolean showZjChart = true;

    /**
     * Owning fragment: it supplies resources, the activity and preferences, and does the actual
     * refresh when RequestData is called.
     */
    private FragQuote mBlock;


    private YMQuoteLandArea mLandArea;

    public CPicCurHisGroup(Context content) {
        super(content);
        initTheme();
    }

    public CPicCurHisGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTheme();
    }

    private void initTheme() {
        setBackgroundColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartBackground));
    }

    /**
     * Passes both charts whatever mBlock holds at this moment, which is why setBlock has to come
     * first.
     */
    @Override
    protected void InitViewGroup() {
        mPichis = (CPicHis) findViewById(R.id.flipper_one);
        mPichis.setBlock(mBlock);
        mCurChart = (CCurChart) findViewById(R.id.flipper_cur_chart);
        mCurChart.setBlock(mBlock);

        mPichis.setmQuoteExchagedListener(new CTrlPichisWithVolumn.QuoteKLineSMClickListener() {


            @Override
            public void onClick(int position) {
                // Position 0 selects K-line type 1 and position 1 selects type 0. Other positions
                // leave the type unchanged.
                if (position == 0) {
                    //股票K线切换
                    mPichis.setKLineType(1);
                }
                if (position == 1) {
                    mPichis.setKLineType(0);
                }

            }
        });

        mLandArea = (YMQuoteLandArea) findViewById(R.id.landPriceArea);
        mLandArea.setBackgroundColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quotePricePanelBackground));

        mLandArea.setCallback(new YMQuoteLandArea.LandAreaCallback() {

            @Override
            public void onRefreshClicked() {
                RequestData();
            }

        });

        mLandArea.setCloseListener(new YMQuoteLandArea.CloseLandListener() {

            @Override
            public void onCloseLandClicked() {
                // Closing the landscape panel only forces portrait when the activity is currently
                // in landscape. In portrait it does nothing.
                int orientation = mBlock.getActivity().getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mBlock.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * Returns null when there is no goods or its id is 0. Otherwise the list holds the five-level
     * quote request first and, if the displayed chart produced one, the chart request second.
     */
    public List<YMDataParam> prepareAllDataParam() {
        List<YMDataParam> paramList = null;
        if (m_goods != null && m_goods.goodsId != 0) {
            paramList = new ArrayList<YMDataParam>();
            //获取5档指标
            YMDataParam param = new YMGoodsDataParam(21117, m_goods.goodsId);
            paramList.add(param);
            //获取图表数据
            param = prepareDataParam();
            if (param != null) {
                paramList.add(param);
            }
        }
        return paramList;
    }

    //获取当前图表的数据请求参数
    private YMDataParam prepareDataParam() {
        YMDataParam param = null;

        // The request comes from whichever child is displayed, so it follows the chosen period
        // without checking mCurrentPeriod.
        if (m_goods != null && m_goods.goodsId != 0) {
            ViewGroup vg = getCurrentViewGroup();
            if (vg instanceof CPicHis) {
                mPichis = (CPicHis) vg;
                param = mPichis.prepareDataParam();
            } else if (vg instanceof CCurChart) {
                param = ((CCurChart) vg).prepareDataParam();
            }
        }
        return param;
    }

    /**
     * 异步返回处理
     */
    public void onRequestDataSuccess(YMDataParam originParam, Bundle data) {
        // Response routing by request id: 21117 goes to the price panel, 21223 to the history
        // chart's K-line data, and 21319 to the intraday chart, which receives goods, minute data
        // and K-line data together.
        if (originParam.getRequestId() == 21117) {
            onRequestQuote5DataSuccess(data);
        } else if (originParam.getRequestId() == 21223) {
            if (mPichis != null) {
                mPichis.onRequestKlineDataSuccess(data);
            }
        } else if (originParam.getRequestId() == 21319) {
            CGoods goods;
            // The Bundle needs a class loader that can see these Parcelable classes before
            // getParcelable can rebuild them.
            data.setClassLoader(CGoods.class.getClassLoader());
            goods = (CGoods) data.getParcelable("goods");
            data.setClassLoader(CGoodsKLineData.class.getClassLoader());
            CGoodsMinuteData newData = (CGoodsMinuteData) data.getParcelable("minutedata");
            klineData = (CGoodsKLineData) data.getParcelable("klinedata");
            mCurChart.setRequestData(goods, newData);
            mCurChart.setKlineData(klineData);

        }

    }


    public void setNameAndCode(String code, String name) {
        if (mLandArea != null) {
            mLandArea.setStockInfo(code, name);
        }
    }

    /**
     * Does not fetch data itself. The fragment's onPageActive triggers the requests, and it is
     * skipped while no fragment is set.
     */
    @Override
    public void RequestData() {
        if(mBlock != null) {
            mBlock.onPageActive();
        }
    }

    @Override
    protected void InitSubtitle() {
        // Builds and wires the tab bar only once; later calls only re-sync the selection.
        if (mTabBar == null) {
            mTabBar = (CMenuBarView) findViewById(R.id.quote_land_tab_bar);
            mTabBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteMenuBarItemDrawableColor));
            mTabBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.menuBarDefBackground));
            mTabBar.setItemTextColor(mBlock.getResources().getColorStateList(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteTabBarItemText)));
            mTabBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
                @Override
                public void onMenuItemSelected(CMenuBarView parent, View view, CMenuItem menu) {
                    // Maps the item id back to its array index; an id not found falls back to
                    // index 0, the intraday tab.
                    byte menuId = (byte) menu.getItemId();
                    int which = 0;
                    for (int i = 0; i < S_CYCLEVALUE.length; ++i) {
                        if (menuId == S_CYCLEVALUE[i]) {
                            which = i;
                            break;
                        }
                    }
                    onSubTitleClick(which);

                    if (onStateChangeListener != null) {
                    }

                    // mCurrentPeriod starts at -2, which matches no entry, so the first selection
                    // always notifies the listener; later reselecting the same id does not.
                    if (mCurrentPeriod != menuId) {
                        mCurrentPeriod = (byte) menuId;
                        if (mPeriodChangedListener != null) {
                            mPeriodChangedListener.onPeriodChanged(mCurrentPeriod);
                        }
                    }
                }
            });

            if (mTabAdapter == null) {
                mTabAdapter = new TabAdapter();
            }
            mTabBar.setAdapter(mTabAdapter);
        }
        // Selects the tab matching the history chart's period, defaulting to intraday when nothing
        // matches. Going through onSubTitleClick also switches the child and triggers a refresh on
        // every call.
        if (mTabBar != null) {
            int which = 0;
            for (int i = 0; i < S_CYCLEVALUE.length; ++i) {
                if (mPichis.getPeriod() == S_CYCLEVALUE[i]) {
                    which = i;
                    break;
                }
            }
            onSubTitleClick(which);
            mTabBar.selectMenuItemWithId(S_CYCLEVALUE[which], false);
        }
    }

    @Override
    public void SetGoods(CGoods goods) {
        super.SetGoods(goods);
        this.mPichis.SetGoods(goods);

        // Decides from the goods id whether the sub-chart may be shown, then sets the matching
        // indicator type.
        if (m_goods != null) {
            DataCenter.getInstance().getUserInfo();
            showZjChart = true;
            // Index and special codes keep true even if a later fund check would apply, but
            // derivative and convertible codes are turned off afterwards regardless.
            if (QuoteFormatter.isIndexType(m_goods.goodsId)
                    || QuoteFormatter.isSpecialCode(m_goods.goodsId)) {
                showZjChart = true;
            } else if (QuoteFormatter.isFundCode(m_goods.goodsId) || QuoteFormatter.isDerivative(m_goods.goodsId)) {
                showZjChart = false;
            }

            if (QuoteFormatter.isDerivative(m_goods.goodsId) || QuoteFormatter.isConvertible(m_goods.goodsId)) {
                showZjChart = false;
            }


            mCurChart.setSplit(showZjChart);
            mCurChart.setOnDoubleClickedListener(null);
            mPichis.setShowZJ(showZjChart);
            // When the sub-chart is hidden the type is always 2. Otherwise the stored
            // "amount_type" preference picks 2 when true and 9 when false or absent.
            if (!showZjChart) {
                mPichis.setIndType((byte) 2);
            } else {
                if (QuotePrefs.getPrefBoolean(mBlock.getAppContext(), "amount_type"))
                    mPichis.setIndType((byte) 2);
                else
                    mPichis.setIndType((byte) 9);
            }
        }

    }




    //获取Flipper组合中，当前的周期
    public byte getPeriod() {
        // Reads the id of the selected tab, so the tab bar must already exist.
        return (byte) mTabBar.getCurrentSelectedItem().getItemId();
    }

    /**
     * A period missing from S_CYCLEVALUE selects index 0. For example, 2 maps to index 2, the
     * monthly tab, and 103 to index 4.
     */
    public void setPeriod(byte period) {
        int which = 0;
        for (int i = 0; i < S_CYCLEVALUE.length; ++i) {
            if (period == S_CYCLEVALUE[i]) {
                which = i;
                break;
            }
        }
        onSubTitleClick(which);
        mTabBar.selectMenuItemWithId(S_CYCLEVALUE[which], false);
    }

    //点击周期后的响应
    private void onSubTitleClick(int which) {
        // Intraday (-1) is never stored as a period. Only index 5, the 30-minute entry, is also
        // saved as the last id and name, so the order of the arrays matters here.
        if (S_CYCLEVALUE[which] >= 0) {
            PeriodUtil.setPeriod(getContext(), S_CYCLEVALUE[which]);
            if (which > 4) {
                SettingsStore.getInstance(getContext()).putByte("period_last_id", S_CYCLEVALUE[which]);
                SettingsStore.getInstance(getContext()).putString("period_last_name", S_FUNCTION_NAME[which]);
            }
        }
        // Index 0 shows the intraday child and every other index shows the history child. Each
        // case sets the history period from the same index, then requests a refresh.
        switch (which) {
            case 0: //分时
                FragQuote.recordBehavior("quote_fenshi");
                SetDisplayChild(0, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[0]);
                }
                RequestData();
                break;
            case 1:
                FragQuote.recordBehavior("quote_kline_day");
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[1]);
                }
                RequestData();
                break;
            case 2:
                FragQuote.recordBehavior("quote_kline_month");
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[2]);
                }
                RequestData();
                break;
            case 3:
                FragQuote.recordBehavior("quote_kline_week");
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[3]);
                }
                RequestData();
                break;
            case 4:
                FragQuote.recordBehavior("quote_kline_60");
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[4]);
                }
                RequestData();
                break;
            case 5:
                FragQuote.recordBehavior("quote_kline_30");
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[5]);
                }
                RequestData();
                break;
            case 6:
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[6]);
                }
                RequestData();
                break;
            case 7:
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[7]);
                }
                RequestData();
                break;
            case 8:
                SetDisplayChild(1, false);
                if (mPichis != null) {
                    mPichis.setPeriod(S_CYCLEVALUE[8]);
                }
                RequestData();
                break;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Returns -1 when the displayed child is not a CPic.
     */
    public int getCheckPos(MotionEvent e) {
        ViewGroup view = getCurrentViewGroup();

        if (view instanceof CPic) {
            return ((CPic) view).getCheckPos(e);
        }

        return -1;
    }

    /**
     * Only affects the history chart while it is displayed, and substitutes type 2 while the
     * sub-chart is hidden.
     */
    public void setIndType(byte indType) {
        ViewGroup view = getCurrentViewGroup();

        if (view instanceof CPicHis) {
            CPicHis china = (CPicHis) view;
            if (showZjChart) {
                china.setIndType(indType);
            } else {
                china.setIndType((byte) 2);
            }

        }
    }

    /**
     * 处理五档数据返回
     */
    private void onRequestQuote5DataSuccess(Bundle data) {
        CGoods goods;
        data.setClassLoader(CGoods.class.getClassLoader());
        goods = (CGoods) data.getParcelable("goods");
        DebugConfig.reset();

        // A response without goods keeps the previous m_goods, but the panel is still refreshed
        // with it.
        if (goods != null) {
            goods.toString();
            m_goods = goods;
        }
        if (mLandArea != null) {
            mLandArea.setGoods(m_goods);
        }
    }


    @Override
    public void setBinaryDataRequestTools(BinaryDataRequestToolsI mBinaryDataRequestTools) {
        this.mBinaryDataRequestTools = mBinaryDataRequestTools;
        // If this runs before InitViewGroup there is no history chart yet, so the tools are only
        // stored here.
        if (mPichis != null) {
            mPichis.setBinaryDataRequestTools(this.mBinaryDataRequestTools);
        }
    }


    public void setOnStateChangeListener(CBlockQuoteItem.QuoteListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void setOnPeriodChangedListener(FragQuote.PeriodChangeListener listener) {
        this.mPeriodChangedListener = listener;
    }

    public void setBlock(FragQuote block) {
        this.mBlock = block;
    }

    /**
     * 更新分价图显示
     */
    public void updateCheckView(CGoodsMinute data, long position) {
        if (mLandArea != null) {
            mLandArea.setMinuteData(data, position);
        }
    }

    public void updateCheckView(CDayData.CDayValue day, long volumn, boolean isMinute) {
        if (mLandArea != null) {
            mLandArea.setDayData(day, volumn, isMinute);
        }
    }

    /**
     * Supplies one tab per S_CYCLEVALUE entry.
     */
    private class TabAdapter extends CMenuBarView.CMenuAdapter {

        @Override
        public void initMenuItem(CMenuBarView parent, int position, CMenuItem item) {
            // Title and id come from the same index, so S_FUNCTION_NAME must be at least as long
            // as S_CYCLEVALUE.
            item.setTitle(S_FUNCTION_NAME[position]).setItemId(S_CYCLEVALUE[position]);
        }

        @Override
        public int getItemCount() {
            return S_CYCLEVALUE.length;
        }

    }

}
