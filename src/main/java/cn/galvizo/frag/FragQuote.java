/*
 * Shows the quote page for one security out of a list of goods ids passed in the fragment
 * arguments, letting the user step back and forth through that list. rebuildLayout builds a
 * portrait layout driven by CBlockQuoteItem or a landscape layout driven by QuoteBlockController,
 * depending on the orientation at that moment. Arguments or saved state fill goodsList,
 * currentIndex and period; loadCurrentGoods resolves the current CGoods, and refreshQuote pushes
 * its name, subtitle and optional flag into the live controller before onPageActive issues the
 * data and JSON requests. Results come back through onDataResult and onJsonResult, which hand them
 * to the live controller and, for live data not yet finished, schedule a one-parameter re-request
 * built by findParamRunnable. The restored flag decides whether the first load starts in
 * onArgumentsLoaded or in onDataPrepared, after the layout is rebuilt on restore or rotation.
 */
package cn.galvizo.frag;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.quote.CBlockQuoteItem;
import cn.galvizo.quote.QuoteBlockController;
import cn.galvizo.std.view.BlockPopupWindow;
import cn.galvizo.std.view.YMPriceArea;
import cn.galvizo.std.view.YMScrollView;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CBubbleWindow;
import cn.galvizo.widget.CPicHis;
import cn.galvizo.widget.CQuotaSettingsDetails;
import cn.galvizo.widget.CQuotaSettingsHome;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.CPageArguments;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.RankColumnConfig;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * rebuildLayout creates a new blockQuoteItem and priceArea in portrait, or a new quoteView in
 * landscape, and keeps whatever object the other orientation left behind; that is why most methods
 * below check isPortrait or isLandscape before picking one.
 */
public class FragQuote extends BaseFragment {

    private static final String TAG = FragQuote.class.getSimpleName();

    /**
     * Argument key whose byte value becomes period in onArgumentsLoaded; when the key is absent,
     * Bundle.getByte yields 0.
     */
    public static String PERIOD_TYPE_KEY = "PERIOD_TYPE";
    View contentView;
    /**
     * Ids the user steps through, with currentIndex pointing into it; while it is null,
     * onPageActive, reloadData and reloadJsonData return without requesting anything.
     */
    private int[] goodsList = null;
    private int currentIndex = 0;
    /**
     * Goods on screen, looked up from DataCenter by id or read back from saved state; refreshQuote
     * and the request methods do nothing while it is null.
     */
    CGoods currentGoods = null;
    private boolean fromZxg;
    /**
     * Ids whose goods get isFree set when they become current; the flag is set and never cleared
     * here.
     */
    private ArrayList<Integer> freeGoodsList;
    private CBubbleWindow bubbleWindow = null;
    private BlockPopupWindow goodsPopup = null;
    private List<CBubbleWindow.ActivityInfo> activityInfos = null;

    public CBlockQuoteItem blockQuoteItem = null;

    private QuoteBlockController quoteView = null;
    private YMPriceArea priceArea;
    private YMPriceArea landscapePriceArea = null;
    private AnimationDrawable animation = null;
    /**
     * Set once saved state is restored or the configuration changes; while true, onArgumentsLoaded
     * skips its initial load and onDataPrepared performs the load instead.
     */
    private boolean restored = false;
    private int hisPageType = -1;
    /**
     * Chart period, starting at the first CPicHis cycle value; both PeriodChangeListener callbacks
     * overwrite it and onSaveInstanceState stores it.
     */
    private byte period = CPicHis.S_CYCLEVALUE[0];
    private int curPageType = -1;
    /**
     * Masked with ~0x100 for setChartCycle; with the value -1, -1 & ~0x100 gives -257, every bit
     * set except bit 8.
     */
    private int pageFlags = -1;
    /**
     * Tab id that the portrait menu selects on first load; the initialType >= 0 check passes for
     * 4097.
     */
    private int initialType = 4097;
    private SparseIntArray fieldCounters = new SparseIntArray();
    /**
     * Taken from CPageArguments.isEnabled; isHandled consumes it once.
     */
    private boolean needRefresh;

    public final boolean isNeedRefresh() {
        return needRefresh;
    }

    public final void clearNeedRefresh() {
        needRefresh = false;
    }

    /**
     * In landscape only initItem and lastsort reach quoteView, while dayList and range are used in
     * portrait; with no matching controller the update is dropped.
     */
    public final void updateDayData(CDayData.CDayValue initItem, long lastsort, Vector<CDayData.CDay> dayList, final int range) {
        if (isLandscape() && quoteView != null) {
            quoteView.updateDayCheck(initItem, lastsort);
        } else if (blockQuoteItem != null) {
            blockQuoteItem.updateDayData(initItem, lastsort, dayList, range);
        }
    }

    /**
     * Routed the same way as updateDayData: quoteView in landscape, blockQuoteItem otherwise,
     * dropped if neither exists.
     */
    public final void updateMinuteData(CGoodsMinute goods, long lastSort) {
        if (isLandscape() && quoteView != null) {
            quoteView.updateMinuteCheck(goods, lastSort);
        } else if (blockQuoteItem != null) {
            blockQuoteItem.updateMinuteData(goods, lastSort);
        }
    }

    /**
     * Type 2 steps back and type 3 steps forward, wrapping at both ends; other types are ignored.
     * goodsList must be set before this is called. With 5 goods, index 0 and type 2 gives 4, and
     * index 4 and type 3 gives 0.
     */
    public final void switchGoods(int type) {
        switch (type) {
            case 2:
                currentIndex = currentIndex <= 0 ? goodsList.length - 1 : currentIndex - 1;
                loadCurrentGoods();
                refreshQuote(true);
                break;
            case 3:
                currentIndex = currentIndex >= goodsList.length - 1 ? 0 : currentIndex + 1;
                loadCurrentGoods();
                refreshQuote(true);
                break;
        }
    }

    /**
     * Marks the price area according to whether the goods id is in the user's optional stock list;
     * if either argument is null, nothing changes.
     */
    private static void updateOptionalFlag(YMPriceArea priceArea2, CGoods goods) {
        CUserOptionalStockInfo stockInfo = DataCenter.getInstance().getUserOptionalStockInfo();

        if (priceArea2 != null) {
            if (goods != null) {
                if (stockInfo.contains(goods.goodsId)) {
                    priceArea2.setOptional(true);
                } else {
                    priceArea2.setOptional(false);
                }
            }
        }
    }

    @Override
    public final boolean isHandled() {
        if (needRefresh) {
            launchTradeIntent((byte) 0, null);
            needRefresh = false;
        }
        return false;
    }

    /**
     * Resolves goodsList[currentIndex] into currentGoods and hands it to the controller of the
     * current orientation. An out-of-range index or a missing list leaves currentGoods as it was.
     */
    private void loadCurrentGoods() {
        // Blanking leftText and rightText means the pinned subtitle builder below finds empty
        // texts, and so builds no html, until the price area fills them for the new goods.
        if (priceArea != null) {
            priceArea.leftText = "";
            priceArea.rightText = "";
        }

        if (goodsList != null && currentIndex >= 0 && currentIndex < goodsList.length) {
            // getOrCreateGoods is used here, so a goods object exists even for an id DataCenter
            // has not seen yet.
            currentGoods = DataCenter.getInstance().getOrCreateGoods(goodsList[currentIndex]);

            if (freeGoodsList != null && freeGoodsList.contains(currentGoods.goodsId)) {
                currentGoods.isFree = true;
            }

            if (isPortrait()) {
                if (blockQuoteItem != null) {
                    // built here but not attached to any view
                    new YMScrollView.PinnedListener() {

                        public boolean pinned;

                        boolean firstRun = true;

                        // While pinned, the subtitle becomes the two price texts in the left price
                        // color; once unpinned after a pin, the subtitle is cleared and
                        // refreshQuote(false) restores the normal title and subtitle. firstRun
                        // keeps an unpin that arrives before any pin from doing that reset.
                        Runnable updater = new Runnable() {

                            @Override
                            public void run() {
                                if (pinned) {
                                    firstRun = false;
                                    String html = null;
                                    if (!TextUtils.isEmpty(priceArea.leftText)
                                            && !TextUtils.isEmpty(priceArea.rightText)) {
                                        // Subtracting 255 << 24 removes the alpha byte of an
                                        // opaque color: 0xFFE53935 minus 0xFF000000 is 0x00E53935,
                                        // which prints as "e53935" for the font tag.
                                        String color = Integer.toHexString(priceArea.leftColor - (255 << 24));
                                        String text = priceArea.leftText;
                                        // For securities whose type code is 11, the decimals are
                                        // cut from the left text, so "12.34" is shown as "12".
                                        if (SecurityType.typeOfCode(currentGoods.goodsId) == 11
                                                && text.contains(".")) {
                                            text = text.substring(0, text.indexOf("."));
                                        }
                                        html = String.format("<font color='#%s'>%s %s</font>",
                                                color, text,
                                                priceArea.rightText);
                                    }

                                    // A null html means one of the price texts was empty; the
                                    // subtitle is cleared and the regular title is restored
                                    // instead.
                                    if (html == null) {
                                        setBlockSubtitle("");
                                        refreshQuote(false);
                                    } else {
                                        Spanned content = Html.fromHtml(html);
                                        setBlockSubtitle(content);
                                    }
                                } else {
                                    if (!firstRun) {
                                        setBlockSubtitle("");
                                        refreshQuote(false);
                                    }
                                }
                            }
                        };

                        @Override
                        public void onPinnedChanged(boolean pinned) {

                            // The flag is stored before posting, so the runnable reads the latest
                            // state when mainHandler runs it.
                            this.pinned = pinned;
                            mainHandler.post(updater);

                        }
                    };
                    blockQuoteItem.setGoods(currentGoods);
                }
            } else {
                if (quoteView != null) {
                    quoteView.setGoods(currentGoods);
                }

            }
        }
    }

    /**
     * Shows currentGoods in the title area and controller, and can pop up dialogs along the way.
     * Steps in order: show an alert-history dialog to logged-in users, show the one-time delay
     * tip, build the subtitle, fill in a missing name, record the view, set the titles, set the
     * goods and the optional flag, and when reportVisit is true start the requests through
     * onPageActive.
     */
    private void refreshQuote(boolean reportVisit) {
        if (currentGoods != null) {
            CUserInfo user = DataCenter.getInstance().getUserInfo();
            if (user.isLoggedInUser()) {
                CAlertHisElement hisElement = null;
                AlertManager instance = AlertManager.getInstance();
                if (instance != null && currentGoods != null) {
                    // findHistoryByGoods supplies the alert history entry for this goods; a dialog
                    // is shown only when it returns an element.
                    hisElement = instance.findHistoryByGoods(currentGoods);
                }

                if (hisElement != null) {
                    CBengbeng bengbeng = new CBengbeng(getActivity());

                    String msg = hisElement.getMessage();
                    // The message is preferred and the content is used when the message is empty.
                    msg = TextUtils.isEmpty(msg) ? hisElement.getContent() : msg;
                    // The entry is marked read before the dialog is shown, and saving AlertManager
                    // to the cache afterwards persists that flag.
                    hisElement.setRead(true);
                    bengbeng.setMessage(msg)
                            .setType(9)
                            .setTitle("温馨提示")
                            .setNegativeButtonText("关闭")
                            .setPositiveButtonText("详情")
                            .setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                                @Override
                                public boolean onBengbengAction(CBengbeng ui, int id, int action) {
                                    // Action 1 opens page 250400 with is_alert_his and the goods;
                                    // every action dismisses the dialog and returns true.
                                    if (action == 1) {
                                        Bundle args = new Bundle();
                                        args.putBoolean("is_alert_his", true);
                                        if (currentGoods != null) {
                                            args.putParcelable("goods", currentGoods);
                                        }
                                        FragmentRouter.navigate(getActivity(), 250400, FragQuote.this, args);
                                    }
                                    ui.dismiss();
                                    return true;
                                }
                            }).show();
                    AppPrefs.getInstance();
                    AppPrefs.saveCache(AlertManager.getInstance());
                }
            }

            // The tip applies to HK goods and five-million codes. hkDelayTip is set before flags
            // is checked, so a user whose flags are 0 or less does not get the tip on later goods
            // either.
            if (currentGoods != null && (currentGoods.isHK() || QuoteFormatter.isFiveMillionCode(currentGoods.goodsId))) {
                CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

                if (!userInfo.hkDelayTip) {
                    userInfo.hkDelayTip = true;

                    if (userInfo.flags > 0) {
                        new CBengbeng(getActivity())
                                .setTitle("温馨提示")
                                .setMessage("按港交所规定，实时港股行情，需要手动刷新，请及时刷新查看。")
                                .setPositiveButtonText("我知道了")
                                .setOnActionListener(new DismissOnActionListener(this))
                                .setType(9).show();
                    }
                }
            }

            // The subtitle is whatever formatDisplay returns for the goods id with field type -2;
            // portrait shows it under the name, and landscape passes it along with the name.
            QuoteFormatter formatter = new QuoteFormatter();
            formatter.market = currentGoods.goodsId;
            formatter.value = currentGoods.goodsId;
            formatter.fieldType = -2;
            String subtitle = formatter.formatDisplay();

            String goodsName = currentGoods.name;
            // fillGoodsName is called only for an empty name; the name is read again after it
            // runs.
            if (goodsName == null || goodsName.length() == 0) {
                fillGoodsName(currentGoods);
            }
            CUserOptionalStockInfo optional = DataCenter.getInstance().getUserOptionalStockInfo();
            // Every refresh records a view of the goods in the optional stock info, including the
            // display-only calls with reportVisit false.
            optional.recordView(currentGoods.goodsId);

            goodsName = currentGoods.name;
            if (!TextUtils.isEmpty(goodsName)) {
                // Removes ASCII spaces and the ideographic full-width space, so "A B" becomes
                // "AB".
                goodsName = goodsName.trim().replaceAll(" ", "").replaceAll("　", "");
            } else {
                goodsName = "";
            }

            // In portrait the name is the title and the formatted code the subtitle; without a
            // name, the formatted code becomes the title as well.
            if (isPortrait()) {
                setBlockSubtitle(subtitle);
                if (!TextUtils.isEmpty(goodsName)) {
                    setBlockTitle(goodsName);
                } else {
                    setBlockTitle(subtitle);
                }
            } else if (isLandscape()) {
                if (quoteView != null) {
                    quoteView.setStockInfo(goodsName, subtitle);
                }
            }

            if (isPortrait()) {
                if (blockQuoteItem != null) {
                    blockQuoteItem.setGoods(currentGoods);
                }
                updateOptionalFlag(priceArea, currentGoods);
            } else if (isLandscape()) {
                if (quoteView != null) {
                    quoteView.setGoods(currentGoods);
                }
                updateOptionalFlag(landscapePriceArea, currentGoods);
            }

            // false is passed by the pinned-subtitle runnable, which only redraws text, and true
            // restarts all requests.
            if (reportVisit) {
                onPageActive();
            }
        }
    }

    @Override
    protected final void onArgumentsLoaded(Bundle args) {
        if (args.containsKey("free_goods_list")) {
            freeGoodsList = args.getIntegerArrayList("free_goods_list");
        }

        if (args.containsKey("goods_list")) {
            goodsList = args.getIntArray("goods_list");
        }

        if (args.containsKey("list_index")) {
            currentIndex = args.getInt("list_index");
        }

        if (args.containsKey("key_page_arguments")) {
            CPageArguments pageArguments = args.getParcelable("key_page_arguments");

            if (pageArguments != null) {
                // curPageType comes from getVariant, hisPageType from getSubType and needRefresh
                // from isEnabled.
                curPageType = pageArguments.getVariant();
                hisPageType = pageArguments.getSubType();
                needRefresh = pageArguments.isEnabled();
            }
        }

        if (!restored) {

            // Set before the first load so that CPicHis redraws with the new data.
            CPicHis.isNeedPostInvalidate = true;

            CUserInfo user = DataCenter.getInstance().getUserInfo();

            if (args != null) {
                args.setClassLoader(int.class.getClassLoader());
                args.setClassLoader(ArrayList.class.getClassLoader());
                args.setClassLoader(int[].class.getClassLoader());
                // The bundle gets a class loader that can load CPageArguments before its
                // parcelable values are unpacked.
                args.setClassLoader(CPageArguments.class.getClassLoader());

                if (args.containsKey("goods_list")) {
                    int[] list = args.getIntArray("goods_list");
                    // Here only a non-empty array replaces goodsList.
                    if (list != null && list.length > 0) {
                        goodsList = list;
                    }
                }
                if (args.containsKey("free_goods_list")) {
                    // The free list is read here with getSerializable and cast to
                    // ArrayList<Integer>.
                    freeGoodsList = (ArrayList<Integer>) args.getSerializable("free_goods_list");
                }

                if (args.containsKey("is_from_ZXG")) {
                    fromZxg = args.getBoolean("is_from_ZXG");
                }
                if (args.containsKey("list_index")) {
                    currentIndex = args.getInt("list_index");
                }
            }


            // updateBlockMode clamps currentIndex before it is used to pick the goods below.
            updateBlockMode();

            if (goodsList != null && currentIndex >= 0 && currentIndex < goodsList.length) {
                // getGoods is followed by a null check; loadCurrentGoods afterwards looks the same
                // id up again with getOrCreateGoods.
                currentGoods = DataCenter.getInstance().getGoods(goodsList[currentIndex]);
                if (freeGoodsList != null && currentGoods != null) {
                    if (freeGoodsList.contains(currentGoods.goodsId)) {
                        currentGoods.isFree = true;
                    }
                }
            }

            CUserInfo info = DataCenter.getInstance().getUserInfo();

            if (args != null) {
                if (args.containsKey("key_page_arguments")) {
                    CPageArguments pageArguments = args.getParcelable("key_page_arguments");
                    pageArguments.getType();
                }
            }

            period = args.getByte(PERIOD_TYPE_KEY);
            // The portrait controller gets period as its block type, pageFlags without bit 8 as
            // its chart cycle, and initialType as the selected menu tab.
            if (isPortrait() && blockQuoteItem != null) {
                blockQuoteItem.setBlockType(period);
                blockQuoteItem.setChartCycle(pageFlags & ~0x100);
                if (initialType >= 0 && blockQuoteItem.menuController != null) {
                    blockQuoteItem.menuController.selectTabById(initialType);
                }
            }

            // loadCurrentGoods comes first so that refreshQuote sees the goods of the final index,
            // and refreshQuote(true) then issues the requests.
            loadCurrentGoods();
            refreshQuote(true);
        }

    }

    @Override
    protected final void onDataPrepared() {
        onPageActive();

        if (restored) {
            updateBlockMode();
            loadCurrentGoods();
            refreshQuote(true);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            restored = true;

            currentIndex = savedInstanceState.getInt("key_currIndex");
            goodsList = savedInstanceState.getIntArray("key_goodsList");
            hisPageType = savedInstanceState.getInt("key_hispagetype");
            curPageType = savedInstanceState.getInt("key_curpagetype");
            period = savedInstanceState.getByte("key_goodsperoid");
            // The bundle needs the CGoods class loader before the parcelable goods can be
            // unpacked.
            savedInstanceState.setClassLoader(CGoods.class.getClassLoader());
            currentGoods = savedInstanceState.getParcelable("key_currGoods");
            freeGoodsList = savedInstanceState.getIntegerArrayList("key_freegoods");

            CPicHis.isNeedPostInvalidate = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_currIndex", currentIndex);
        outState.putIntArray("key_goodsList", goodsList);
        outState.putByte("key_goodsperoid", period);
        outState.putInt("key_hispagetype", hisPageType);
        outState.putInt("key_curpagetype", curPageType);
        outState.putParcelable("key_currGoods", currentGoods);
        outState.putIntegerArrayList("key_freegoods", freeGoodsList);
    }

    @Override
    public final boolean onDataError(YMDataParam param, String result) {

        if (blockQuoteItem != null) {
            blockQuoteItem.hideProgress();
        }

        return super.onDataError(param, result);
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String result) {

        if (blockQuoteItem != null) {
            blockQuoteItem.hideProgress();
        }

        return super.onJsonError(param, result);
    }

    @Override
    public final boolean onHttpFailed(YMHttpParam param, String result) {

        if (blockQuoteItem != null) {
            blockQuoteItem.hideProgress();
        }

        return super.onHttpFailed(param, result);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopups();
    }

    /**
     * Clamps currentIndex to the last index, so 5 with three goods becomes 2, and an empty list
     * gives -1, which loadCurrentGoods then skips. With two or more goods the title uses style 3,
     * otherwise style 2.
     */
    private void updateBlockMode() {
        if (freeGoodsList != null && goodsList != null) {
            if (goodsList.length > currentIndex && freeGoodsList.contains(goodsList[currentIndex])) {
            }
        }

        CUserInfo user = DataCenter.getInstance().getUserInfo();


        if (goodsList != null && currentIndex > goodsList.length - 1) {
            currentIndex = goodsList.length - 1;
        }

        if (blockQuoteItem != null) {

            if (goodsList != null && goodsList.length >= 2) {
                blockQuoteItem.setTitleStyleValue(3);
            } else {
                blockQuoteItem.setTitleStyleValue(2);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        hideKeyboardGlobal();
        if (currentGoods != null) {
            if (!QuoteFormatter.isFiveMillionCode(currentGoods.goodsId) &&
                    !QuoteFormatter.isThreeMillionCode(currentGoods.goodsId)) {

                if (getScheduledTime() > 0 &&
                        (SystemClock.uptimeMillis() - getScheduledTime()
                                > (getDefaultCount() * 1000))) {
                    onPageActive();
                }
            }
        }

        // In portrait, resuming also refreshes the goods data and the bar summary.
        if (isPortrait() && blockQuoteItem != null) {
            blockQuoteItem.refreshGoodsData();
            blockQuoteItem.loadBarSummary();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        restored = true;

        rebuildLayout();
    }

    /**
     * "注册开通" of the expired-data notice: a user without the paid service is sent to the
     * registration page.
     */
    public final void showAsPage() {
        // Nothing happens while no CStock instance exists.
        if (CStock.getInstance() != null) {
            CStock.getInstance().openRegist(this);
        }
    }

    @Override
    public final void initLayout() {
        pageIndex = 140000;
        inflateContent(R.layout.cstock_quote);

        rebuildLayout();
    }

    /**
     * Toggles FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS through
     * addFlags and clearFlags; a CStock instance must exist.
     */
    private static void setFullScreen(boolean on) {
        WindowManager.LayoutParams attrs = CStock.getInstance().getWindow().getAttributes();
        if (!on) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            CStock.getInstance().getWindow().setAttributes(attrs);
            CStock.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            CStock.getInstance().getWindow().setAttributes(attrs);
            CStock.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Replaces the content of rootView with a freshly inflated layout for the current orientation
     * and a new controller bound to it; both listeners write the chosen period back into the
     * period field.
     */
    private void rebuildLayout() {

        if (isPortrait()) {
            setFullScreen(false);

            contentView = layoutInflater.inflate(R.layout.cstock_quote_item, null);
            blockQuoteItem = new CBlockQuoteItem(this, contentView);
            blockQuoteItem.setPageTypeListener(
                    new PeriodChangeListener() {

                        @Override
                        public void onPeriodChanged(byte period1) {
                            period = period1;
                        }
                    });
            priceArea = blockQuoteItem.getPriceArea();

        } else {
            // Popups are closed before going full screen in landscape, since they belong to the
            // portrait views.
            dismissPopups();
            setFullScreen(true);
            contentView = layoutInflater.inflate(R.layout.cstock_group_quoteland, null);

            if (CStock.getInstance().networkAvailable) {
                // findContentViewById searches the contentView inflated just above.
                View view = findContentViewById(R.id.widget_title_bar_net_err_notifier);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            quoteView = new QuoteBlockController(this, contentView);
            quoteView.initView();
            quoteView.setPeriodListener(new PeriodChangeListener() {

                @Override
                public void onPeriodChanged(byte period1) {
                    period = period1;
                }
            });
        }

        // The network error notifier is hidden while CStock reports the network as available.
        if (CStock.getInstance().networkAvailable) {
            View view = findContentViewById(R.id.widget_title_bar_net_err_notifier);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        ((ViewGroup) rootView).removeAllViews();
        ((ViewGroup) rootView).addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs once the new view is attached, so the requests it starts are delivered to the new
        // controller.
        onDataPrepared();
    }

    /**
     * The indicator parameter editor in the bubble window: its main page lists the indicators, the
     * details page edits one. A changed parameter (a result) requests the chart again.
     */
    public final void showQuotaSettings(View anchor) {
        // The two page entries are built once and reused on later calls; isMain is true only for
        // CQuotaSettingsHome, and each entry uses the class name as both action and activity class
        // name.
        if (activityInfos == null) {
            activityInfos = new ArrayList<CBubbleWindow.ActivityInfo>();
            for (Class<?> page : new Class<?>[] { CQuotaSettingsHome.class, CQuotaSettingsDetails.class }) {
                CBubbleWindow.ActivityInfo info = new CBubbleWindow.ActivityInfo();
                info.isMain = page == CQuotaSettingsHome.class;
                info.action = info.activityClassName = page.getName();
                activityInfos.add(info);
            }
        }
        // Any open popup is closed and the old bubble window dropped before a new one is attached.
        dismissPopups();
        bubbleWindow = new CBubbleWindow(getActivity());
        bubbleWindow.attachToFrag((CStock) getActivity(), this);
        bubbleWindow.setActivityInfos(activityInfos);
        bubbleWindow.setOnDismissForResultListener(new CBubbleWindow.OnDismissForResultListener() {
            @Override
            public void onDismissForResult(int code, android.content.Intent data) {
                // the bars held carry the lines of the old parameters
                CGoods goods = currentGoods == null ? null : DataCenter.getInstance().getGoods(currentGoods.goodsId);
                if (goods != null)
                    goods.clearDayData();
                // reloadData requests the data parameters again but not the JSON ones.
                reloadData();
            }
        });
        bubbleWindow.startActivityAt(anchor, null);
    }

    /**
     * A goods popup is cleared only while it is showing, so a hidden one is kept for
     * showGoodsPopup to reuse; the bubble window is dropped in every case.
     */
    private void dismissPopups() {
        if (goodsPopup != null) {
            if (goodsPopup.isShowing()) {
                goodsPopup.dismiss();
                goodsPopup = null;
            }
        }

        if (blockQuoteItem != null) {
            blockQuoteItem.dismissPopups();
        }

        if (bubbleWindow != null) {
            if (bubbleWindow.isShowing()) {
                bubbleWindow.dismiss();
            }
            bubbleWindow = null;
        }
    }

    @Override
    public final View findContentViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Lets the portrait and landscape controllers report the chart period the user picks.
     */
    public interface PeriodChangeListener {

        public void onPeriodChanged(byte period);
    }

    @Override
    public final void onPageActive() {
        if (goodsList == null || currentGoods == null || currentGoods.goodsId == 0) {
            return;
        }

        cancelAllRequests();
        cancelPendingTasks();
        requestData();
        loadJsonData();
        cancelled = false;
        if (blockQuoteItem != null) {
            blockQuoteItem.showProgress();
        }
    }

    /**
     * Same guard as onPageActive, but it keeps pending refresh tasks and does not request JSON.
     */
    public final void reloadData() {
        if (goodsList == null || currentGoods == null || currentGoods.goodsId == 0) {
            return;
        }

        cancelAllRequests();
        requestData();
        if (blockQuoteItem != null) {
            blockQuoteItem.showProgress();
        }
    }

    /**
     * Requests only the JSON data; it calls blockQuoteItem without a check, so it expects the
     * portrait controller to exist.
     */
    public final void reloadJsonData() {
        if (goodsList == null || currentGoods == null || currentGoods.goodsId == 0) {
            return;
        }

        loadJsonData();
        cancelled = false;
        blockQuoteItem.showProgress();
    }

    @Override
    public final List<YMDataParam> getDataParams() {

        if (isPortrait()) {
            if (blockQuoteItem != null) {
                return blockQuoteItem.getRequestParams();
            }
        } else {
            if (quoteView != null) {
                return quoteView.getDataParams();
            }
        }

        return super.getDataParams();
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle result) {
        final boolean fromCache = result.getBoolean("iscache");

        boolean isCurrentGoods = false;
        CGoods goods = null;

        result.setClassLoader(CGoods.class.getClassLoader());
        CGoods finalGoods = result.getParcelable("goods");

        //当回来的数据和当前的数据对比
        goods = DataCenter.getInstance().getOrCreateGoods(finalGoods.goodsId);

        // A result counts as current unless both goods are known and their ids differ.
        isCurrentGoods = true;
        if (goods != null && currentGoods != null) {
            if (goods.goodsId != currentGoods.goodsId) {
                isCurrentGoods = false;
            }
        }

        if (isCurrentGoods) {
            if (isPortrait()) {
                if (blockQuoteItem != null) {
                    blockQuoteItem.onDataReceived(param, result);
                    blockQuoteItem.postLoadWizzard();
                }
            } else {
                if (quoteView != null) {
                    quoteView.onDataReceived(param, result);
                }

                if (landscapePriceArea != null) {
                    landscapePriceArea.setGoods(goods);
                }
            }

            boolean shouldRevalidate;

            // Five-million and three-million codes need a permission: base permission for the
            // first and extra permission for the second; holding it makes vip true.
            boolean needZxHq = (QuoteFormatter.isFiveMillionCode(currentGoods.goodsId) ||
                    QuoteFormatter.isThreeMillionCode(currentGoods.goodsId));
            boolean vip = false;
            if (needZxHq) {
                if (currentGoods != null) {
                    CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

                    if (QuoteFormatter.isFiveMillionCode(currentGoods.goodsId) && userInfo.hasBasePermission()) {
                        vip = true;
                    } else if (QuoteFormatter.isThreeMillionCode(currentGoods.goodsId) && userInfo.hasExtraPermission()) {
                        vip = true;
                    }
                }
            }

            // Ordinary goods are refreshed again only after non-cache results. A five-million code
            // held by a user with base permission is not refreshed, while one without it is
            // refreshed whether or not the result came from cache.
            if (!needZxHq) {
                shouldRevalidate = !fromCache;
            } else {
                shouldRevalidate = !vip;
            }

            if (shouldRevalidate) {
                Runnable r = null;
                List<YMDataParam> list = getDataParams();

                boolean schedule = false;
                // Each function id is paired with a finished check on the goods, and only these
                // six ids schedule a repeat request for their own parameter.
                if (param.getFuncId() == 21117 && !currentGoods.isTrendFinished()) {
                    r = findParamRunnable(list, 21117);
                    schedule = true;
                } else if (param.getFuncId() == 21805 && !currentGoods.isTrendFinished()) {
                    r = findParamRunnable(list, 21805);
                    schedule = true;
                } else if (param.getFuncId() == 21319 && !currentGoods.isDealFinished()) {
                    r = findParamRunnable(list, 21319);
                    schedule = true;
                } else if (param.getFuncId() == 21901 && !currentGoods.isOrderFinished()) {
                    r = findParamRunnable(list, 21901);
                    schedule = true;
                } else if (param.getFuncId() == 21505 && !currentGoods.isFundFinished()) {
                    r = findParamRunnable(list, 21505);
                    schedule = true;
                } else if (param.getFuncId() == 21223 && !currentGoods.isDetailFinished()) {
                    r = findParamRunnable(list, 21223);
                    schedule = true;
                }


                if (schedule && r != null) {
                    // The repeat uses getDefaultCount and the fromCache flag, and requires the
                    // parameter to still be in the current request list.
                    postRefreshTask(fromCache, r, getDefaultCount());
                }
            }

            // A fresh network result hides the error notifier if it is showing.
            if (!fromCache) {
                View view = findContentViewById(R.id.widget_title_bar_net_err_notifier);
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                    }
                }
            }

            if (blockQuoteItem != null) {
                blockQuoteItem.hideProgress();
            }
        }
    }

    @Override
    public final List<YMJsonParam> getJsonParams() {
        List<YMJsonParam> json;
        if (isPortrait() && blockQuoteItem != null) {
            json = new ArrayList<>();
            if (blockQuoteItem.menuController != null) {
                json.addAll(blockQuoteItem.menuController.getJsonParams());
            }
        } else {
            json = null;
        }
        return json;
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle result) {
        blockQuoteItem.onJsonReceived(param, result);

        View view = findContentViewById(R.id.widget_title_bar_net_err_notifier);
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }

        blockQuoteItem.hideProgress();
    }

    /**
     * Reuses one popup and replaces its click listener on every call. Expandable selectable items
     * open a ranking list for the type of their first child's code; special items open a type 11
     * list with the sort columns; other selectable items open a list for their own type.
     * Expandable items that are not selectable do nothing.
     */
    public final void showGoodsPopup(final CGoods goods) {
        if (getActivity() != null) {
            if (goodsPopup == null) {
                goodsPopup = new BlockPopupWindow(getActivity());
            }
            goodsPopup.showGoods(goods);
            goodsPopup.setListener(new BlockPopupWindow.ItemClickListener() {
                @Override
                public void onItemClick(BlockPopupWindow.BlockItem item) {
                    if (item.expandable) {
                        if (item.selectable) {
                            if (item.children.size() > 0) {
                                short type = SecurityType.typeOfCode(item.children.get(0).code);
                                RankColumnConfig.init();
                                requestQuoteList(type, SecurityType.typeName(type),
                                        RankColumnConfig.rankCodesB, RankColumnConfig.rankLabelsB,
                                        (short) 42);
                            }
                        }
                    } else {
                        if (item.selectable) {
                            if (item.special) {
                                requestQuoteList((short) 11, item.label,
                                        RankColumnConfig.sortCodes, RankColumnConfig.sortLabels,
                                        (short) 42);
                            } else {
                                short type = SecurityType.typeOfCode(item.code);
                                RankColumnConfig.init();
                                requestQuoteList(type, item.label,
                                        RankColumnConfig.rankCodesB, RankColumnConfig.rankLabelsB,
                                        (short) 42);
                            }
                        } else {
                            // A non-selectable item without a parent opens its own quote; one with
                            // a parent opens all siblings positioned on it.
                            BlockPopupWindow.BlockItem parent = item.parent;
                            if (parent == null) {
                                requestQuote(item.code);
                            } else {
                                int[] ids;
                                int index = 0;
                                Vector<BlockPopupWindow.BlockItem> children = parent.children;
                                ids = new int[children.size()];
                                // For children with codes [a, b, c] and item b, ids becomes [a, b,
                                // c] and index 1; with duplicate codes, the last match wins.
                                for (int i = 0; i < children.size(); i++) {
                                    if (item.code == children.get(i).code) {
                                        index = i;
                                    }
                                    ids[i] = children.get(i).code;
                                }
                                requestQuoteIds(ids, index);
                            }
                        }

                    }
                }
            });
            goodsPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public final void cancelAllRequests() {
        super.cancelAllRequests();

        if (blockQuoteItem != null) {
            blockQuoteItem.hideProgress();
        }
    }

    /**
     * This setter and setBlockSubtitle do nothing without blockQuoteItem; landscape sets its text
     * through quoteView.setStockInfo.
     */
    private void setBlockTitle(CharSequence title) {
        if (blockQuoteItem != null) {
            blockQuoteItem.setTitleText(title);
        }
    }

    public final void setBlockSubtitle(CharSequence subtitle) {
        if (blockQuoteItem != null) {
            blockQuoteItem.setSubTitleText(subtitle);
        }
    }

    /**
     * 竖屏
     */
    private boolean isPortrait() {

        // False while detached from an activity, so isPortrait and isLandscape can both be false
        // and then every orientation branch is skipped.
        return getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 横屏
     */
    private boolean isLandscape() {

        return getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private YMPriceArea.Marker priceAreaListener = new YMPriceArea.Marker() {
    };

    private YMPriceArea.Marker altPriceAreaListener = new YMPriceArea.Marker() {
    };

    private YMPriceArea.OnPriceAreaListener priceAreaSelectListener = new YMPriceArea.OnPriceAreaListener() {
        @Override
        public void onSelect(YMPriceArea src, int option, int value) {

        }
    };

    /**
     * Builds a task for the first parameter in the list with the given function id, or returns
     * null when none matches.
     */
    private Runnable findParamRunnable(List<YMDataParam> list, final int func) {
        if (list != null && list.size() > 0) {

            for (final YMDataParam dataParam : list) {
                if (dataParam != null && dataParam.getFuncId() == func) {
                    return new Runnable() {

                        @Override
                        public void run() {
                            // The task requests only its own parameter, with 10 as the second
                            // argument, and skips the request once cancelled is set.
                            if (!cancelled) {
                                ArrayList<YMDataParam> list = new ArrayList<YMDataParam>();
                                list.add(dataParam);
                                requestDataParams(list, 10);
                            }
                            // The task removes itself from the pending tasks whether or not it ran
                            // the request.
                            removePendingTask(this);
                        }
                    };
                }
            }
        }
        return null;
    }

}
