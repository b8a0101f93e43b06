/*
 * Hosts the three alert tabs (query, set and delete) as a menu bar over the page area managed by
 * FragFlipperPage. initLayout removes any previous alertFragment, inflates the layout, builds the
 * menu from menuTitles paired with tabIds and marks selectedTab. Choosing a menu item updates
 * selectedTab and currentTab, then calls showTab, which delegates to showAlertPage.
 * onArgumentsLoaded reads the goods and history flag and picks the starting tab the same way.
 * onStop and onDestroy are forwarded to the current alertFragment.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;
import cn.galvizo.level2.CStock;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AlertManager;
import com.galvizo.data.quote.CGoods;

/**
 * 设置预警-标签1、2、3页面
 *
 */
public class FragAlertSets extends FragFlipperPage {
    /**
     * Tab ids equal their menu positions 0, 1 and 2.
     */
    public static int TAB_QUERY = 0;
    public static int TAB_SET   = 1;
    public static int TAB_DELETE= 2;
    /**
     * This is paired by index with menuTitles, so both arrays must list the tabs in the same
     * order.
     */
    private static int[] tabIds = new int[]{TAB_QUERY, TAB_SET, TAB_DELETE};
	private CMenuBarView menuBar = null;
	private final String[] menuTitles = new String[]{  "查询预警","设置预警","删除预警"};

    public boolean needsRefresh;
    /**
     * Starts on the set tab (id 1) until onArgumentsLoaded chooses another.
     */
    public int selectedTab = 1;

    private boolean isAlertHis;
    private CTitleBar titleBar = null;

	@Override
	public final void initLayout() {
		// Removes any earlier alert page before re-inflating, so no old child fragment stays
		// attached to the new layout.
		if (alertFragment != null) {
			if(getActivity() != null){
				getActivity().getSupportFragmentManager().beginTransaction().remove(alertFragment).commit();
			}
		}
        //装载布局
		inflateContent(R.layout.cstock_group_alertsets);
        //初始化菜单
        if(getActivity() != null) {
            menuBar = (CMenuBarView) findViewById(R.id.alert_titlebar);
			menuBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.QuoteColorNames.quoteMenuBarItemDrawableColor));
			if (getActivity() != null) menuBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertsetsMenutitleBg));
			if (getActivity() != null)
				menuBar.setItemTextColor(ThemeUtil.getColorStateList(getActivity(), ThemeUtil.resolveId(ThemeResources.AlertColorNames.tsdhTabBarItemText)));
            int mCount = menuTitles.length;
            CMenuItem item;
            CMenu menu = menuBar.newMenu();
            for (int i = 0; i < mCount; i++) {
                item = menu.add(menuTitles[i]).setItemId(tabIds[i]);
                // Only the item whose id equals selectedTab starts selected.
                if (tabIds[i] == selectedTab) item.setSelected(true);
            }

            menuBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
                @Override
				public void onMenuItemSelected(CMenuBarView v, View t, CMenuItem item) {
                    // showTab then overwrites currentTab with the tab id. This gives the same
                    // value only while ids equal their positions.
                    selectedTab = item.getItemId();
                    currentTab = getSelectedIndex();
                    showTab(selectedTab);
                }
            });
            // Called after all items are added, so the bar is built from the complete menu.
            menuBar.inflatedByMenu(menu);
        }

        if (getActivity() != null) {
            titleBar = (CTitleBar) findViewById(R.id.hq_alertsets_titlebar);
            titleBar.setBackgroundColor(ThemeUtil.resolveColor
					(getActivity(), ThemeResources.AlertColorNames.hqTitlebarBg));

            titleBar.setIcon(0, ThemeUtil.resolveId
					(ThemeResources.AlertColorNames.icZxgBackRef2));
            titleBar.setIcon(3, ThemeUtil.resolveId
					(ThemeResources.AlertColorNames.searchHqAlt));
            titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
                @Override
				public final void onTitleButtonClicked(int id) {
                    // Id 0 is the back icon and pops to the "ALERTSETS" tag; id 3 opens the home
                    // page.
                    switch (id) {
                        case 0:
                            if (getActivity() != null) {
                                ((CStock) getActivity()).popToTag("ALERTSETS");
                            }
                            break;
                        case 3:
                            openHomePage();//跳到主页面
                            break;
                    }
                }
            });
        }
		if (getActivity() != null) {
			final LinearLayout main = (LinearLayout) findViewById(R.id.block);
			main.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetsBgSystem));
		}
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void prepareData() { }

    /**
     * 获取选中的Tab标签位置
     */
    final int getSelectedIndex(){
        int mCount = tabIds.length;
        for(int i=0; i< mCount; i++){
            if(selectedTab == tabIds[i]) return i;
        }
        return 0;
    }

    @Override
    protected final void onDataPrepared() {}

	@Override
	protected final void onArgumentsLoaded(Bundle bundle) {
        // Without a bundle, goods and isAlertHis keep their current values.
        if(bundle != null && bundle != null) {
            goods = bundle.getParcelable("goods");
            isAlertHis = bundle.getBoolean("is_alert_his");
        }
		int selected;
		// History mode always opens the query tab. Otherwise the set tab opens when there is no
		// AlertManager or it holds no alerts, and the query tab opens when alerts exist.
		if(!isAlertHis) {//不是历史预警
            AlertManager alertManager = AlertManager.getInstance();
            if(alertManager == null) {
                selected = 1;
            } else {
                selected = alertManager.isAlertsEmpty() ? 1 : 0;
            }
        } else {
            selected = 0;
        }
		selectedTab = selected;
        currentTab = getSelectedIndex();
		// menuBar is null if initLayout has not run, so the tab is then shown without updating the
		// menu highlight.
		if (menuBar != null) menuBar.selectedMenuItem(selectedTab, false);
        showTab(selectedTab);
    }

	@Override
	public void onStop() {
		super.onStop();
		if(alertFragment != null){
			alertFragment.onStop();
		}
	}

    /**
     * 显示标签页
     * @param tabId
     */
	protected final void showTab(int tabId){
        currentTab = tabId;
		// Every tab uses the same pageIndex; only tabId tells them apart in showAlertPage.
		pageIndex = 50200;
        // showAlertPage runs only while an activity is attached; otherwise the call changes only
        // currentTab and pageIndex.
        if (getActivity() != null) {
				showAlertPage(tabId);
			}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroy is forwarded so the hosted page gets its own cleanup.
		if(alertFragment != null){
			alertFragment.onDestroy();
		}
	}

	@Override
	public final CTitleBar getTitleBar() {
		// This is null until initLayout has found the title bar.
		return titleBar != null ? titleBar : null;
	}
}
