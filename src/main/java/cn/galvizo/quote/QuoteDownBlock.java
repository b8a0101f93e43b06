/*
 * Builds and drives the lower tab area of a quote screen: a menu bar of tabs over a ViewFlipper,
 * where each tab id is also the index of the flipper child it shows. Callers construct it with the
 * root view, then call initViews, then setFragment, then setGoods. setGoods rebuilds the tabs for
 * the security type through initSubtitle. getRequestParams and getJsonParams give the requests the
 * selected tab needs. Replies passed to onDataReceived and onJsonReceived are routed to the fund
 * chart, tip panel, diagnosis view, info group or F10 panel. A tab change records a behavior
 * event, flips the child view and asks the fragment to reload.
 */
package cn.galvizo.quote;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CDiagnoseNativeView;
import cn.galvizo.widget.CInfoGroup;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTenChart;
import cn.galvizo.widget.CZJChart;

import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsOrderCountData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.util.ArrayList;
import java.util.List;

public final class QuoteDownBlock {
    /**
     * Default tab titles, indexed by tab id (TAB_ZJ..TAB_JJ); buildTabs, initSubtitle and
     * getJsonParams compare titles against these entries, so editing a title changes which tabs
     * those checks match.
     */
    public static final String[] tabTitles = { "资金", "资讯", "解盘", "简介" };

    private FragQuote quoteFragment;
    private ViewFlipper flipper;
    private CInfoGroup infoGroup;
    private CDiagnoseNativeView diagnoseView;
    private CZJChart zjChart;
    private CTenChart tenChart;
    private TextView groupNameZgText;
    TextView tipText;
    private QuoteF10Panel f10Panel;
    private GoodsTipPanel goodsTipPanel;
    private CMenuItem newsMenuItem;
    private CMenuItem analysisMenuItem;

    private CGoods goods;

    private CMenuBarView menuBar = null;
    public TabInfo selectedTab = null;
    /**
     * Built while goods is still null, so this starts as the four default tabs with ids 0 to 3;
     * initSubtitle rebuilds it once goods is set.
     */
    private ArrayList<TabInfo> tabs = buildTabs();
    /**
     * -1 means no menu item is recorded as selected, so the next selection in the listener counts
     * as a change.
     */
    private int selectedItemId = -1;
    private TabInfo lastTab;

    private MenuItemSelectedListener itemSelectedListener = null;
    private MenuReadyListener menuReadyListener = null;
    private View rootView;

    public QuoteDownBlock(View view) {
        this.rootView = view;
    }

    public final void setItemSelectedListener(MenuItemSelectedListener l) {
        itemSelectedListener = l;
    }

    public final void setMenuReadyListener(MenuReadyListener menuReadyListener) {
        this.menuReadyListener = menuReadyListener;
    }

    public final void initSubtitle() {
        String message = "InitSubtitle start time : " + System.currentTimeMillis()
                + " this block is : " + this.toString();
        DebugConfig.release();

        // Rebuilt on every call so that the tab set follows the security type of the current
        // goods.
        tabs = buildTabs();
        menuBar = (CMenuBarView) rootView.findViewById(R.id.quote_down_tab_bar);
        // Uses quoteFragment, so setFragment must already have run; otherwise this throws
        // NullPointerException.
        menuBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(quoteFragment.getActivity(),
                ThemeResources.QuoteColorNames.quoteMenuBarItemDrawableColor));
        menuBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.menuBarDefBackground));
        menuBar.setItemTextColor(quoteFragment.getResources().getColorStateList(
                ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteTabBarItemText)));
        CMenu menu = menuBar.newMenu();
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            TabInfo tabInfo = tabs.get(i);
            CMenuItem menuItem;
            menuItem = menu.add(tabInfo.title)
                    .setItemId(tabInfo.id)
                    .setTag(tabInfo);
            // Item references are kept by title; where buildTabs names tab id 1 "新闻" instead of
            // "资讯", newsMenuItem is not assigned.
            if (tabTitles[1].equals(tabInfo.title)) {
                newsMenuItem = menuItem;
            } else if (tabTitles[2].equals(tabInfo.title)) {
                analysisMenuItem = menuItem;
            }
        }
        menuBar.inflatedByMenu(menu, false);
        menuBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelected(CMenuBarView menuBar, View itemView, CMenuItem menuItem) {
                TabInfo tag = (TabInfo) menuItem.getTag();
                // Maps the tab id to a reload action: id 0 gives 2 (reloadData), ids 1 and 3 keep
                // 1 (reloadJsonData), id 2 gives 3 (onPageActive), and any other id gives 0 (no
                // reload). For example, tapping 简介 (id 3) triggers reloadJsonData. The behavior
                // event above is recorded even when the tapped tab is already selected.
                int curOrignTab = 1;
                switch (tag.id) {
                    case 0:
                        curOrignTab = 2;
                        // 统计 切换到“资金”页
                        quoteFragment.recordBehavior("quote_zj");
                        break;
                    case 1:
                        // 统计 切换到“资讯”页
                        quoteFragment.recordBehavior("quote_zx");
                        break;
                    case 2:
                        curOrignTab = 3;
                        // 统计 切换到“解盘”页
                        quoteFragment.recordBehavior("quote_jp");
                        break;
                    case 3:
                        // 统计 切换到“简介”页
                        quoteFragment.recordBehavior("quote_jj");
                        break;
                    default:
                        curOrignTab = 0;
                        break;
                }
                // Re-tapping the current tab does nothing past the event record; selectTab runs
                // before the reload so selectedTab already names the new tab when the fragment
                // reloads.
                if (selectedItemId != menuItem.getItemId()) {
                    selectedItemId = menuItem.getItemId();
                    selectTab(tag);
                    if (quoteFragment != null) {
                        switch (curOrignTab) {
                            case 1:
                                quoteFragment.reloadJsonData();
                                break;
                            case 2:
                                quoteFragment.reloadData();
                                break;
                            case 3:
                                quoteFragment.onPageActive();
                                break;
                            default:
                                break;
                        }
                    }
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(menuItem);
                    }
                }
            }
        });
        // Keeps the previous selection if a tab with the same id survives the rebuild; otherwise
        // it falls back to the first tab. Example: 简介 (id 3) was selected, and new goods of type
        // 11 only has 资金, so the selection becomes 资金 (id 0).
        boolean tabSelected = false;
        for (int j = 0, tabCount = tabs.size(); j < tabCount; j++) {
            if (selectedTab != null && tabs.get(j).id == selectedTab.id) {
                tabSelected = true;
                lastTab = selectedTab;
                selectedItemId = lastTab.id;
                break;
            }
        }
        if (!tabSelected) {
            // Every branch of buildTabs yields at least one tab, so index 0 exists.
            selectedTab = tabs.get(0);
            lastTab = selectedTab;
            selectedItemId = lastTab.id;
        }

        if (selectedTab != null) {
            menuBar.selectMenuItemWithId(selectedTab.id, false);
            selectTab(selectedTab);
            if (menuReadyListener != null)
                menuReadyListener.onMenuReady(menu, selectedTab.id);
        }
    }

    /**
     * With no goods, returns the four default tabs. Otherwise SecurityType.typeOfCode picks a
     * subset, with parallel title and id arrays. Ids stay the fixed TAB_ constants, so an id keeps
     * pointing at the same flipper child even when other tabs are left out. Example: type 5 gives
     * 资金(0), 新闻(1), 解盘(2).
     */
    private ArrayList<TabInfo> buildTabs() {
        ArrayList<TabInfo> infos = new ArrayList<TabInfo>();

        if (goods == null) {
            for (int i = 0; i < tabTitles.length; i++) {
                TabInfo tabInfo = new TabInfo();
                tabInfo.title = tabTitles[i];
                tabInfo.id = i;
                infos.add(tabInfo);
            }
            return infos;
        }
        String[] ts;
        int[] ids = null;
        switch (SecurityType.typeOfCode(goods.goodsId)) {
            case -14:
            case 0:
            case 1:
            case 3:
            case 9:
                ts = tabTitles;
                ids = new int[]{
                        TAB_ZJ,
                        TAB_ZX,
                        TAB_JP,
                        TAB_JJ
                };
                break;
            case 2:
            case 4:
            case 10:
                ts = new String[]{
                        "新闻", "解盘", "简介"
                };
                ids = new int[]{
                        TAB_ZX,
                        TAB_JP,
                        TAB_JJ
                };
                break;

            case 5:
            case 6:
            case 7:
            case 8:
                ts = new String[]{
                        "资金", "新闻", "解盘"
                };
                ids = new int[]{
                        TAB_ZJ,
                        TAB_ZX,
                        TAB_JP
                };
                break;
            case 11:
                ts = new String[]{"资金"};
                ids = new int[]{
                        TAB_ZJ
                };
                break;
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 41:
                ts = new String[]{"资金"};
                ids = new int[]{
                        TAB_ZJ
                };
                break;
            case 20:
            case 21:
                ts = new String[]{
                        "解盘"
                };
                ids = new int[]{
                        TAB_JP
                };
                break;
            case 42:
                ts = new String[]{
                        "简介"
                };
                ids = new int[]{
                        TAB_JJ
                };
                break;
            case 45:
            case 46:
                ts = new String[]{
                        "资金"
                };
                ids = new int[]{
                        TAB_ZJ
                };
                break;

            default:
                ts = new String[]{
                        "新闻", "解盘", "简介"
                };
                ids = new int[]{
                        TAB_ZX,
                        TAB_JP,
                        TAB_JJ
                };
                break;
        }

        for (int i = 0; i < ts.length; i++) {
            TabInfo tabInfo = new TabInfo();
            tabInfo.title = ts[i];
            tabInfo.id = ids[i];
            infos.add(tabInfo);
        }

        return infos;
    }

    /**
     * Tab ids double as ViewFlipper child indices (see selectTab and onJsonReceived).
     */
    private static final int TAB_ZJ = 0;// "资金";
    private static final int TAB_ZX = 1;// "资讯";
    private static final int TAB_JP = 2;// "解盘";
    private static final int TAB_JJ = 3;// "简介";

    /**
     * Ignores a tab whose id is not in the current list, because contains relies on
     * TabInfo.equals, which compares ids. Otherwise it shows the flipper child at index id;
     * flipper must exist, so initViews must have run.
     */
    private void selectTab(TabInfo selectedTab) {
        if (tabs != null && tabs.contains(selectedTab)) {
            this.selectedTab = selectedTab;
            if (this.selectedTab != null) {
                flipper.setDisplayedChild(this.selectedTab.id);
            }
        }
    }

    /**
     * Tab descriptor; equality compares only id, so a separately built instance, such as the one
     * selectTabById creates, still matches an entry in tabs.
     */
    public static final class TabInfo {
        String title = "";

        int id = 0;

        @Override
        public final boolean equals(Object o) {
            if (o != null && o instanceof TabInfo) {
                TabInfo t = (TabInfo) o;
                return t.id == id;
            }
            return false;
        }
    }

    /**
     * Drops the reply unless it carries goods whose goodsId equals the current goods. Request
     * 21117 replaces the held goods with the reply's copy. Every matching reply goes to
     * goodsTipPanel. Request 21901 feeds order-count data to the fund chart.
     */
    public final void onDataReceived(YMDataParam param, Bundle result) {
        if (result == null)
            return;

        boolean isCache = result.getBoolean("iscache");
        CGoods resultGoods = result.getParcelable("goods");
        if (resultGoods == null || goods == null || resultGoods.goodsId != goods.goodsId)
            return;

        if (param.getRequestId() == 21117) {
            // Sets the Bundle's class loader to the one that loaded CGoods before reading the
            // parcelable again.
            result.setClassLoader(CGoods.class.getClassLoader());
            CGoods info = result.getParcelable("goods");
            info.toString();
            DebugConfig.reset();

            if (info != null) {
                goods = info;
            }
        }

        if (goodsTipPanel != null) {
            goodsTipPanel.handleResponse(param, result);
        }

        // 21901 is the request getRequestParams builds for the 资金 tab.
        if (param.getRequestId() == 21901 && zjChart != null) {
            result.setClassLoader(CGoods.class.getClassLoader());
            CGoods countGoods = result.getParcelable("goods");
            if (countGoods != null && countGoods.goodsId == goods.goodsId) {
                goods = countGoods;
                CGoodsOrderCountData count = null;
                if (goods != null) {
                    count = goods.getOrderCountData();
                }

                if (count != null && zjChart != null) {
                    // Unpacks the order-count fields and passes them to updateBy in that method's
                    // parameter order; setGoods is called on the chart first.
                    long[] sellOrderCount = count.sellOrderCounts;
                    long[] nOrderDirection = count.orderDirections;
                    long nopenType = count.openType;
                    long nclearType = count.clearType;
                    long nbuyord = count.buyOrder;
                    long nsellord = count.sellOrder;

                    zjChart.setGoods(goods);
                    zjChart.updateBy(nbuyord, nopenType, sellOrderCount, nsellord, nclearType,
                            nOrderDirection);
                }
            }

            Log.i("CQuoteDown", "onRequestOrderCount ");
        }
    }

    public interface MenuItemSelectedListener {
        void onItemSelected(CMenuItem menuItem);
    }

    public interface MenuReadyListener {
        void onMenuReady(CMenu menuItem, int defSelectedTabId);
    }

    /**
     * Returns an empty list when there are no goods, a goodsId of zero or less, or no selected
     * tab. 解盘 adds the tip panel's params, 资金 adds request 21901 for the goods id, and the other
     * tabs add nothing here because they use JSON requests.
     */
    public final List<YMDataParam> getRequestParams() {
        List<YMDataParam> arrParams = new ArrayList<YMDataParam>();
        if (goods == null || goods.goodsId <= 0 || selectedTab == null)
            return arrParams;
        int tabId = selectedTab.id;

        if (tabId == TAB_JP) {
            arrParams.addAll(goodsTipPanel.createParams());
        }

        if (tabId == TAB_ZJ) {
            arrParams.add(new YMGoodsDataParam(21901, goods.goodsId));
        }

        return arrParams;
    }

    /**
     * Must follow initViews, which creates diagnoseView, infoGroup and f10Panel.
     */
    public final void setFragment(BaseFragment fragment) {
        // The cast throws ClassCastException for any BaseFragment that is not a FragQuote.
        this.quoteFragment = (FragQuote) fragment;
        diagnoseView.setBlock(quoteFragment);
        infoGroup.setRequestor(quoteFragment);
        f10Panel.setFragment(quoteFragment);
    }

    public final void setGoods(CGoods goods) {
        // -1 stands for no previous goods, so the first call is always treated as a goods change.
        int _goodsid = this.goods != null ? this.goods.goodsId : -1;
        this.goods = goods;
        if (_goodsid != this.goods.goodsId) {
            _goodsid = this.goods.goodsId;
            selectedItemId = -1;
        }

        // Rebuilds the tabs for the new goods before the panels receive it.
        initSubtitle();

        infoGroup.SetGoods(this.goods);
        f10Panel.setGoods(this.goods);
        goodsTipPanel.setGoods(this.goods);
        if (diagnoseView != null) {
            // 策略诊断
            QuoteFormatter fn = new QuoteFormatter();
            fn.market = goods.goodsId;
            fn.value = goods.goodsId;
            fn.fieldType = -2;
            diagnoseView.setStockCode(fn.formatValue());
        }
    }

    /**
     * Creates or looks up every panel that the other methods dereference; returns early and leaves
     * them null when there is no root view.
     */
    public final void initViews() {
        if (rootView == null)
            return;

        long starTime = System.currentTimeMillis();
        String message = "start time : " + starTime
                + " this block is : " + this.toString();
        DebugConfig.release();

        infoGroup = new CInfoGroup(rootView);
        if (infoGroup != null && rootView != null) {
            infoGroup.InitViewGroup();// 最新资讯viewgroup
        }
        flipper = (ViewFlipper) rootView.findViewById(R.id.e_flipper_down);

        f10Panel = new QuoteF10Panel(rootView);
        f10Panel.bindViews();

        goodsTipPanel = new GoodsTipPanel(rootView);
        goodsTipPanel.bindViews();
        // Mirrors the visibility the tip panel reports onto tipText, which stays null when the 解盘
        // layout is absent.
        goodsTipPanel.setListener(new GoodsTipPanel.OnSelectListener() {

            @Override
            public void onSelect(int visibility) {
                if (tipText != null)
                    tipText.setVisibility(visibility);
            }
        });


        // The charts and the diagnosis view are looked up inside the flipper, not in the whole
        // root view.
        zjChart = (CZJChart) flipper.findViewById(R.id.zjChart);
        tenChart = (CTenChart) flipper.findViewById(R.id.flipper_four);

        // 策略诊断
        diagnoseView = (CDiagnoseNativeView) flipper.findViewById(R.id.info_diagonse);
        LinearLayout layoutJP = (LinearLayout) flipper.findViewById(R.id.info_jp);
        // The 解盘 layout is optional; without it, groupNameZgText and tipText stay null and their
        // text and divider colors are not themed.
        if (layoutJP != null) {
            groupNameZgText = (TextView) layoutJP.findViewById(R.id.item_groupname_zg);
            groupNameZgText.setTextColor(ThemeUtil.resolveColor(rootView.getContext(),
                    ThemeResources.QuoteColorNames.quoteTipTextColor));

            tipText = (TextView) layoutJP.findViewById(R.id.item_groupname_tip);
            tipText.setTextColor(ThemeUtil.resolveColor(rootView.getContext(),
                    ThemeResources.QuoteColorNames.quoteTipTextColor));

            layoutJP.findViewById(R.id.item_groupname_tip_border).setBackgroundColor(
                    ThemeUtil.resolveColor(rootView.getContext(), ThemeResources.QuoteColorNames.quoteInfoListDividor));
            layoutJP.findViewById(R.id.item_groupname_zg_border).setBackgroundColor(
                    ThemeUtil.resolveColor(rootView.getContext(), ThemeResources.QuoteColorNames.quoteInfoListDividor));
        }
        long endTime = System.currentTimeMillis();
        String useTime = "use time : " + (endTime - starTime);
        DebugConfig.release();
    }

    // 设置是否显示资讯及诊断部分
    public final void setInfoVisible(boolean b) {
        // GONE also removes the views from layout, so the surrounding content closes up.
        if (b) {
            diagnoseView.setVisibility(View.VISIBLE);
            groupNameZgText.setVisibility(View.VISIBLE);
        } else {
            diagnoseView.setVisibility(View.GONE);
            groupNameZgText.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by request URL. Diagnosis goes to diagnoseView, research reports are ignored, the
     * summary goes to f10Panel, and any other URL goes to infoGroup only while the 资讯 child is
     * shown, so list replies that arrive after switching tabs are dropped.
     */
    public final void onJsonReceived(YMJsonParam param, Bundle bundle) {
        if (param == null)
            return;
        if ("http://m.quotes.example/sosoSD2/Handlers/Stockdiag.ashx".equals(param.getUrl())) {
            diagnoseView.onRequestJsonSuccess(param, bundle);
        } else if ("http://mt.quotes.example/platform/resreport".equals(param.getUrl())) {
            // 研报结果在此不处理
        }
        else if ("http://mt.example/platform/f10/summary".equals(param.getUrl())) {
            f10Panel.bindData(bundle);
        }
        else {
            // The displayed child index is compared to TAB_ZX because tab ids are flipper child
            // indices.
            if (flipper.getDisplayedChild() == TAB_ZX) {
                infoGroup.onRequestJsonDataSuccess(param, bundle);
            }
        }
    }

    public final List<YMJsonParam> getJsonParams() {
        List<YMJsonParam> arrParam = new ArrayList<YMJsonParam>();
        if (selectedTab == null || goods == null)
            return arrParam;

        int selectedtabid = selectedTab.id;

        // Diagnosis is requested only for stock codes. The 解盘 branch matches by title and the
        // 资讯 and 简介 branches by id.
        if (tabTitles[TAB_JP].equals(selectedTab.title)
                && SecurityType.isStockCode(goods.goodsId)) {
            List<YMJsonParam> prepareAllJsonParam = diagnoseView.prepareAllJsonParam();
            if (prepareAllJsonParam != null)
                arrParam.addAll(prepareAllJsonParam);
        } else if (selectedtabid == TAB_ZX) {
            // Points the info group at index 1 before it builds its request.
            infoGroup.mCurrIndex = selectedtabid;
            YMJsonParam jpParam = infoGroup.prepareJSonDataParam();
            if(jpParam != null)
                arrParam.add(jpParam);
        } else if (selectedtabid == TAB_JJ){
            // The summary reply comes back through onJsonReceived, which hands it to
            // f10Panel.bindData.
            arrParam.add(f10Panel.createSummaryParam());
        }

        return arrParam;
    }

    /**
     * 更新选中标签：解盘参数=》解盘，其他=》资讯
     */
    public final void selectTabById(int id) {
        // Ids of zero or less are ignored. 4098 replaces selectedTab with a new 解盘 tab (id 2) and
        // targets menu item 2. Any other positive id targets the 资讯 item (id 1) and leaves
        // selectedTab unchanged. The menu bar is only asked to select when selectedItemId differs
        // and menuBar exists.
        if (id <= 0)
            return;
        // 根据请求过去解盘参数来确定TabInfo
        int tabid = 2;
        switch (id) {
            case 4098:
                selectedTab = new TabInfo();
                selectedTab.title = tabTitles[2];
                selectedTab.id = 2;
                break;
            default:
                tabid = 1;
                break;
        }
        // 根据Tab的ID选中该Tab
        if(selectedItemId != tabid) {
            if (menuBar != null)
                menuBar.selectMenuItemWithId(tabid);
        }
    }

    public final View getMenuBarView() {
        return menuBar;
    }

    /**
     * Does nothing until initSubtitle has created the menu bar.
     */
    public final void selectMenuItem(int itemId) {
        if (menuBar != null)
            menuBar.selectMenuItemWithId(itemId);
    }
}
