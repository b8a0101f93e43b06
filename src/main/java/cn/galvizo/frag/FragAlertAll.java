/*
 * Hosts three alert pages, history, setup and management, in a ViewFlipper, under a tab menu bar
 * and a title bar. The arguments decide which page opens first, and tapping a tab switches page
 * through selectTab and showPage. Requests and replies are not handled here: getJsonParam,
 * getDataParam and the result callbacks are forwarded to currentPage, so the page on show builds
 * its own request and receives its own reply.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeResources.AlertColorNames;
import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AlertManager;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;

public class FragAlertAll extends FragFlipperPageBase {
    /**
     * Set from the "is_alert_his" argument; when true the arguments are kept for the pages and
     * pickDefaultPage always picks page 0.
     */
    public boolean isAlertHis;
    private CTitleBar titleBar = null;

    @Override
    public final void initLayout() {
        inflateContent(R.layout.cstock_group_alertall);

        if (viewFlipper == null) {
            viewFlipper = (ViewFlipper) findContentViewById(R.id.flipper_content);
        }

        // The flipper is emptied first, so the child-count check below always passes and the three
        // page views are re-initialised and re-added in query, setup, manager order; the page
        // objects themselves are created once and reused.
        viewFlipper.removeAllViews();
        if (queryPage == null) {
            queryPage = new AlertHistoryFragment(this);
        }

        if (setupPage == null) {
            setupPage = new AlertSetupFragment(this);
        }

        if (deletePage == null) {
            deletePage = new AlertManagerFragment(this);
        }

        if (viewFlipper != null && viewFlipper.getChildCount() == 0) {
            queryPage.initView();
            setupPage.initView();
            deletePage.initView();
            viewFlipper.addView(queryPage.getRootView());
            viewFlipper.addView(setupPage.getRootView());
            viewFlipper.addView(deletePage.getRootView());
        }

        if (getActivity() != null) {
            menuBar = (CMenuBarView) findContentViewById(R.id.alert_titlebar);
            menuBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(getActivity(),
                    QuoteColorNames.quoteMenuBarItemDrawableColor));

            String bkg = null;
            if (getActivity() != null)
                bkg = ThemeResources.AlertColorNames.alertsetsMenutitleBg;
            if (getActivity() != null)
                menuBar.setBackgroundResource(ThemeUtil.resolveId(bkg));

            if (getActivity() != null) {
                menuBar.setItemTextColor(ThemeUtil.getColorStateList(
                        getActivity(),
                        ThemeUtil
                                .resolveId(ThemeResources.AlertColorNames.tsdhTabBarItemText)));
            }
            // One tab for each entry of menuTitles, tagged with the pageIds value at the same
            // index, so pageIds needs at least as many entries; the tab whose id equals
            // defaultPage starts selected.
            int N = menuTitles.length;

            CMenu menu = menuBar.newMenu();
            for (int i = 0; i < N; i++) {
                CMenuItem item = menu.add(menuTitles[i]).setItemId(pageIds[i]);
                if (pageIds[i] == defaultPage) {
                    item.setSelected(true);
                }
            }

            menuBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {

                @Override
                public final void onMenuItemSelected(CMenuBarView view,
                                                     View it, CMenuItem item) {
                    // A tap makes the tapped tab's id the default page and shows that page.
                    defaultPage = item.getItemId();

                    currentIndex = indexOfDefaultPage();
                    selectTab(defaultPage);
                }
            });

            menuBar.inflatedByMenu(menu);

        }

        if (getActivity() != null) {
            titleBar = (CTitleBar) findContentViewById(R.id.hq_alertsets_titlebar);
            titleBar.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                    AlertColorNames.hqTitlebarBg));
            titleBar.setIcon(0,
                    ThemeUtil.resolveId(AlertColorNames.icZxgBackRef2));
            titleBar.setIcon(3,
                    ThemeUtil.resolveId(AlertColorNames.searchHqAlt));
            titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

                @Override
                public final void onTitleButtonClicked(int buttonId) {
                    // Button 0 pops back to the "ALERTSETS" entry, button 3 opens the home page,
                    // and other buttons do nothing.
                    switch (buttonId) {
                        case 0:
                            if (getActivity() != null)
                                ((CStock) getActivity()).popToTag("ALERTSETS");
                            break;
                        case 3:
                            openHomePage();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        if (getActivity() != null) {
            LinearLayout block = (LinearLayout) findContentViewById(R.id.block);
            block.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                    ThemeResources.AlertColorNames.alertsetsBgSystem));
        }
    }

    @Override
    protected final void onDataPrepared() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPage != null) {
            // On resume only the setup and management pages are told to refresh through onShow;
            // the history page is not.
            if ((currentPage instanceof AlertSetupFragment)
                    || (currentPage instanceof AlertManagerFragment))
                currentPage.onShow();
        }
    }

    /**
     * Stores the page id in currentIndex, fixes pageIndex at 50200 and shows the page only while
     * attached to an activity.
     */
    protected final void selectTab(int runnable) {
        this.currentIndex = runnable;
        pageIndex = 50200;
        if (getActivity() != null) {
            showPage(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void prepareData() {

    }

    /**
     * Returns the position of defaultPage in pageIds, or 0 when it is not found.
     */
    final int indexOfDefaultPage() {
        int N = pageIds.length;
        for (int i = 0; i < N; i++) {
            if (defaultPage == pageIds[i]) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected final void onArgumentsLoaded(Bundle args) {

        // Stays -1 when there is no "ALERTINDEX" argument.
        int refresh = -1;
        if (args != null) {
            if (args.containsKey("goods")) {
                goods = args.getParcelable("goods");
            }

            if (args.containsKey("is_alert_his")) {
                isAlertHis = args.getBoolean("is_alert_his");
            }

            // The arguments are kept only in history mode.
            if (isAlertHis) {
                arguments = args;
            }

            if (args.containsKey("ALERTINDEX")) {
                refresh = args.getInt("ALERTINDEX");
            }
        }

        // 50100, 50200 and 50300 map to pages 0, 1 and 2. 50000, a missing "ALERTINDEX" (refresh
        // stays -1) and any other value use pickDefaultPage.
        switch (refresh) {
            case 50000:
                defaultPage = pickDefaultPage();
                break;
            case 50100:
                defaultPage = 0;
                break;
            case 50200:
                defaultPage = 1;
                break;
            case 50300:
                defaultPage = 2;
                break;
            default:
                defaultPage = pickDefaultPage();
                break;
        }

        // Syncs the menu bar if it already exists, then shows the chosen page.
        currentIndex = indexOfDefaultPage();
        if (menuBar != null)
            menuBar.selectedMenuItem(defaultPage, false);
        selectTab(defaultPage);
    }

    /**
     * Returns 1 outside history mode when AlertManager is missing or has no alerts, and 0
     * otherwise; for example, a user with no alerts set opens on page 1.
     */
    private int pickDefaultPage() {
        int act = 1;
        if (!isAlertHis) {
            AlertManager alertManager = AlertManager.getInstance();
            if (alertManager == null || alertManager.isAlertsEmpty()) {
                return act;
            }
        }

        return 0;
    }

    @Override
    public final YMJsonParam getJsonParam() {
        // Returns null when no page is current.
        return currentPage != null ? currentPage.getJsonParam() : null;
    }

    @Override
    public final void onPageActive() {
        // A reload is sent only when the current page is one of the three known page types.
        if (currentPage != null) {
            if (currentPage instanceof AlertHistoryFragment) {
                super.loadJsonData();
            } else if (currentPage instanceof AlertSetupFragment) {
                super.loadJsonData();
            } else if (currentPage instanceof AlertManagerFragment) {
                super.loadJsonData();
            }
        }
    }

    @Override
    public final YMDataParam getDataParam() {
        return currentPage != null ? currentPage.getDataParam() : null;
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle result) {
        if (currentPage != null) {
            currentPage.onDataReceived(param, result);
        }
    }

    @Override
    public final void loadJsonData() {
        super.loadJsonData();
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle result) {
        if (currentPage != null) {
            currentPage.onJsonReceived(param, result);
        }
    }

    @Override
    public final CTitleBar getTitleBar() {
        return titleBar != null ? titleBar : null;
    }
}
