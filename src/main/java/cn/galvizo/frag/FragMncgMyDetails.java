/*
 * Hosts a bottom navigation bar with four tabs, each backed by a BasePage child that is created by
 * reflection on first use, swapped into the content area, and cached by tab id for later reuse
 * together with a saved state Bundle. Every tab change, whether from the bar, from the arguments,
 * from openTradeWith or from back handling, ends in showTab. showTab pauses, stops and saves the
 * outgoing child, then starts and resumes the incoming one. The fragment forwards its lifecycle,
 * menu, data and JSON callbacks to whichever child is current. JSON requests are keyed by
 * requestType, which loadData sets only around loadJsonData. getJsonParam builds trade list
 * queries for types 6, 8 and 12, and for any other type it asks the current child.
 */
package cn.galvizo.frag;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.monichaogu.AccountPage;
import cn.galvizo.monichaogu.BasePage;
import cn.galvizo.monichaogu.CancelOrderPage;
import cn.galvizo.monichaogu.ChildFragMyTrade;
import cn.galvizo.monichaogu.MncgDataStore;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.monichaogu.MyQueryFragment;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleViewWrapper;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgBusinessListTask;
import com.galvizo.pack.json.MncgCancellationListTask;
import com.galvizo.pack.json.MncgEntrustListTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

public class FragMncgMyDetails extends MncgFragBase
{
  /**
   * Bottom bar whose item tags are the MenuTab objects, which the selection listener casts back.
   */
  private CMenuBarView navBar;
  private ViewGroup contentFrame;
  
  /**
   * Id of the tab whose child is current. It starts at 1, the account tab, and is the key for
   * saving that child's state and for caching it.
   */
  private int currentPage;
  private BasePage currentChild;
  /**
   * Children that are not showing, keyed by tab id. It is created on the first switch and set to
   * null in onDestroy. showTab removes a child from it when reusing it, so the current child is
   * not kept here.
   */
  private SparseArray<BasePage> childCache;
  /**
   * Per tab Bundles that children save into and restore from. childArgsFor creates them on demand.
   */
  private SparseArray<Bundle> childArgs;
  
  private SparseArray<CTitleViewWrapper> titleViews;
  public Bundle extraArgs;
  
  // 请求类型
  private int requestType;
  /**
   * Type passed to the child's getDataParam. refreshData sets it and never resets it, so later
   * requests reuse the last value.
   */
  private int dataType;
  // 数据帮助类
  private MncgDataStore tradeHelper;
  /**
   * onResume reselects the account tab when this is false and then sets it back to true. Every bar
   * selection also sets it true.
   */
  private boolean reloadPending;
  
  /**
   * Static and shared by every instance, in bar order. Ids 1 to 4 serve as menu item ids, page ids
   * and SparseArray keys.
   */
  private static ArrayList<MenuTab> tabs;
  static {
    tabs = new ArrayList<MenuTab>();
    tabs.add(new MenuTab(1, "账户", R.drawable.mncg_my_nav_icon_account,
        AccountPage.class));
    tabs.add(new MenuTab(2, "交易", R.drawable.mncg_my_nav_icon_trade,
        ChildFragMyTrade.class));
    tabs.add(new MenuTab(3, "撤单", R.drawable.mncg_my_nav_icon_cancellation,
        CancelOrderPage.class));
    tabs.add(new MenuTab(4, "查询", R.drawable.mncg_my_nav_icon_query,
        MyQueryFragment.class));
  }
  
  public FragMncgMyDetails() {
    currentPage = 1;
    requestType = -1;
    dataType = 0;
    reloadPending = true;
    childArgs = new SparseArray<Bundle>();
    titleViews = new SparseArray<CTitleViewWrapper>();
  }
  
  /**
   * state is a bit set handed to the child through addFlag. Because the list is static, a tab's
   * state persists across fragment instances.
   */
  private static final class MenuTab {
    int id;
    String title;
    int iconRes;
    int state;
    Class<? extends BasePage> childClass;
    MenuTab(int id, String title, int iconRes,
        Class<? extends BasePage> childClass) {
      this.id = id;
      this.title = title;
      this.iconRes = iconRes;
      this.childClass = childClass;
    }
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A new helper is created on each attach and detached in onDetach, so getDataStore returns
    // null before the first attach.
    tradeHelper = new MncgDataStore(this);
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    tradeHelper.detach();
  }
  
  public final MncgDataStore getDataStore() {
    return tradeHelper;
  }
  
  /**
   * Reads the navBar field, so navBar must be assigned before this runs. Each tab becomes one item
   * whose id is tab.id and whose tag is the tab itself, with the icon resolved through the theme.
   */
  private CMenu buildNavMenu(Context context) {
    CMenuBarView nav = navBar;
    CMenu menu = nav.newMenu();
    String title;
    Drawable icon;
    ArrayList<MenuTab> tabs = FragMncgMyDetails.tabs;
    int i = 0;
    int n = tabs.size();
    while (i < n) {
      MenuTab tab = tabs.get(i);
      title = tab.title;
      icon = ThemeUtil.getDrawableById(context, tab.iconRes);
      menu.add(title, icon)
          .setItemId(tab.id).setTag(tab);
      ++i;
    }
    return menu;
  }
  
  @Override
  public final void initLayout() {
    super.initLayout();
    
    inflateContent(R.layout.cstock_mncg_my_details);
    
    // 设置页面ID
    pageIndex = 130600;
    // 内容区
    contentFrame = (ViewGroup) findContentViewById(R.id.cstock_root_frame);
   
    // 设置分隔线颜色
    findContentViewById(R.id.mncg_my_details_divider).setBackgroundColor
      (ThemeUtil.resolveColor(getActivity(),
          ThemeResources.HqColorNames.hqMenubarTopLineColor));
    
    navBar = (CMenuBarView) findContentViewById(R.id.mncg_my_details_nav);
    navBar.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
        ThemeResources.MncgColorNames.mncgMyDetailsNavbarBackground));
    navBar.setMenuItemStyle(3);
    navBar.setOnMenuItemSelectedListener
      (new CMenuBarView.OnMenuItemSelectedListener() {
      @Override
      public final void onMenuItemSelected(CMenuBarView view, View itemView, CMenuItem item) {
        // Every bar selection ORs bit 1 into a non-account tab's state before showTab, so the
        // child receives that bit through addFlag.
        MenuTab tab = (MenuTab) item.getTag();
        FragMncgMyDetails.this.reloadPending = true;
        if (tab.id != 1) {
          tab.state |= 1;
        }
        FragMncgMyDetails.this.showTab(tab);
      }
    });
    navBar.inflatedByMenu(buildNavMenu(getActivity()));
    
  }

  @Override
  protected final void onArgumentsLoaded(Bundle bundle) {
    super.onArgumentsLoaded(bundle);
    // 读取默认显示页面
    int showPage;
    if (bundle != null) {
      // The page id comes from "my_details_page" and defaults to 1. A null bundle keeps the
      // current page. For example, a value of 3 shows the cancel tab, while an id with no matching
      // tab falls back to the first tab in the list.
      showPage = bundle.getInt("my_details_page", 1);
    } else {
      showPage = currentPage;
    }
    // 选中页面
    currentPage = showPage;
    navBar.selectMenuItemWithId(showPage, false);
    // 查找对应的导航项
    MenuTab showTab = null;
    ArrayList<MenuTab> tabs = FragMncgMyDetails.tabs;
    int i = 0;
    int len = tabs.size();
    while (i < len) {
      MenuTab tab = tabs.get(i);
      if (tab.id == showPage) {
        showTab = tab;
        break;
      }
      ++i;
    }
    if (showTab == null) {
      showTab = tabs.get(0);
    }
    if (showTab.id != 1) {
      // 首次显示的页面保持不刷新状态
      showTab.state &= ~1;
    }
    // 显示页面
    showTab(showTab);
  }
  
  @Override
  public final String getBackTag() {
    return "MNCG_MY_DETAILS";
  }

  @Override
  public void onStart() {
    super.onStart();
    // Lifecycle calls are forwarded only to the showing child. Cached children stay stopped.
    if (currentChild != null) {
      currentChild.start();
    }
  }
  
  @Override
  public void onResume() {
    super.onResume();
    if (currentChild != null) {
      currentChild.resume();
    }
    // 更新数据
    loadData(3);
    loadData(5);
    // 可撤委托
    tradeHelper.notifyFragment(8);
    // 成交
    tradeHelper.notifyFragment(6);
    // 委托
    tradeHelper.notifyFragment(12);
    
    // 由子界面程序返回后，重新选回账户菜单
    if (! reloadPending) {
      reloadPending = true;
      selectAccountMenu();
    }
  }
  
  @Override
  public void onPause() {
    super.onPause();
    if (currentChild != null) {
      currentChild.pause();
    }
  }
  
  @Override
  public void onStop() {
    super.onStop();
    if (currentChild != null) {
      currentChild.stop();
      // Saving on stop, keyed by the current page, lets restoreState in showTab bring the state
      // back later.
      currentChild.saveState(childArgsFor(currentPage));
    }
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Both the current child and every cached child are destroyed and detached. childArgs is
    // cleared, so saved tab state does not outlive the fragment.
    if (currentChild != null) {
      currentChild.destroy();
      currentChild.detach();
    }
    // 释放
    if (childCache != null) {
      for (int i = 0, size = childCache.size(); i < size; ++i) {
        int key = childCache.keyAt(i);
        BasePage child = childCache.get(key);
        child.destroy();
        child.detach();
      }
      childCache.clear();
      childCache = null;
    }
    childArgs.clear();
    
  }
  
  private Bundle childArgsFor(int page) {
    Bundle state = childArgs.get(page);
    if (state == null) {
      state = new Bundle();
      childArgs.put(page, state);
    }
    return state;
  }
  
  // 切换导航页
  private void showTab(MenuTab tab) {
    // Tab logging happens before the early return, so reselecting the showing tab is still logged.
    hideKeyboardIfActive();
    
    // 记录日志
    int id = tab.id;
    switch (id) {
    case 1:
      BehaviorTracker.recordEvent("mncg_account");
      break;
    case 2:
      BehaviorTracker.recordEvent("mncg_trade");
      break;
    case 3:
      BehaviorTracker.recordEvent("mncg_cancellation");
      break;
    case 4:
      BehaviorTracker.recordEvent("mncg_query");
      break;
    }
    
    // 判断是否可以添加子界面
    if (currentPage == tab.id && currentChild != null) {
      // Reselecting the showing tab stops here, so the child is not restarted or re-added.
      return;
    }
    
    // 释放当前子界面
    if (currentChild != null) {
      // 停止页面
      currentChild.pause();
      // The outgoing child drops its arguments and flags before saving state under the old page
      // id. Its view is removed from its parent so that the view can be re-added when the child is
      // reused.
      currentChild.stop();
      // 回收资源，释放界面内容
      currentChild.setArguments(null);
      currentChild.clearFlags();
      currentChild.saveState(childArgsFor(currentPage));
      View view = currentChild.getContentView();
      if (view != null && view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      // 加入缓存列表，等待下次重用
      if (childCache == null) {
        childCache = new SparseArray<BasePage>();
      }
      // For example, switching from account (1) to trade (2) saves child 1 into childArgs[1] and
      // parks it in childCache[1]. Child 2 is then taken from the cache if present, or created
      // otherwise.
      childCache.put(currentPage, currentChild);
    }
    
    // 请求新的子页面
    if (childCache != null) {
      currentChild = childCache.get(tab.id);
      if (currentChild != null) {
        // 使用缓存中的子页面，并从缓存中删除
        childCache.remove(tab.id);
      }
    }
    
    // 创建子界面
    if (currentChild == null) {
      // 创建子界面
      currentChild = createChild(tab);
      // 将Arguments传递给子界面（来自本页面的Arguments）
      currentChild.setArguments(this.getArguments());
      // A new child gets the fragment's own arguments, is attached to this fragment, gets its tab
      // id as page id, and is then created.
      currentChild.attach(this);
      currentChild.setPageId(tab.id);
      currentChild.create();
    }
    
    // 将子界面添加到内容区
    if (currentChild != null) {
      // 添加View到内容区
      View view = currentChild.getContentView();
      // The view is added only if it has no parent, and the child chooses the container it is
      // added to.
      if (view != null && view.getParent() == null) {
        ViewGroup container = currentChild.getContainer();
        if (container != null) {
          container.addView(view);
        }
      }
      
      // 更新子界面参数
      currentChild.addFlag(tab.state);
      currentChild.setArguments(this.getArguments());
      // The restored Bundle is null if this tab never saved state. The options menu is rebuilt so
      // hasExtraMenuItems sees the new child. currentPage changes last, so it still holds the old
      // id during start and resume.
      currentChild.restoreState(childArgs.get(tab.id));
      // 更新菜单项
      this.buildOptionsMenu();
      
      // 启动并恢复子界面
      currentChild.start();
      currentChild.resume();
      // 设置当前显示子界面
      currentPage = tab.id;
    }
  }
  
  private BasePage createChild(MenuTab tab) {
    BasePage child = null;
    try {
      // Needs an accessible no-argument constructor. If either exception is thrown, null is
      // returned. The tab's flags are applied here, and showTab applies them again.
      child = tab.childClass.newInstance();
    } catch (java.lang.InstantiationException e) {
    } catch (IllegalAccessException e) {
    }
    if (child != null) {
      child.addFlag(tab.state);
    }
    return child;
  }
  
  public final void openTradeWith(int tradeType, Bundle extra) {
    // 初始化参数
    Bundle args = this.getArguments();
    if (args == null) {
      args = new Bundle();
      this.setArguments(args);
    }
    // trade_type and the extra values are merged into the fragment's own arguments, created if
    // absent. showTab passes getArguments() to the child, so a trade child shown after this sees
    // them.
    args.putInt("trade_type", tradeType);
    if (extra != null) {
      args.putAll(extra);
    }
    extraArgs = extra;
    // 导航到交易页
    navBar.selectMenuItemWithId(2);
  }
  
  // 由子界面程序返回后，重新选回账户菜单
  private void selectAccountMenu() {
    // 重新选中导航菜单
    navBar.selectMenuItemWithId(1);
  }
  
  /**
   * Root layout for the content area.
   */
  public static class MncgMyDetailsRootLayout extends RelativeLayout {
    public MncgMyDetailsRootLayout(Context context) {
      super(context);
    }
    public MncgMyDetailsRootLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
    public MncgMyDetailsRootLayout(Context context, AttributeSet attrs,
        int defStyle) {
      super(context, attrs, defStyle);
    }
    @Override
    public void addView(View child) {
      final ViewGroup.LayoutParams srcParams = child.getLayoutParams();
      RelativeLayout.LayoutParams childParams;
      if (srcParams == null) {
        childParams =
          new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      } else {
        childParams = 
          new RelativeLayout.LayoutParams(srcParams);
      }
      childParams
        .addRule(RelativeLayout.ABOVE, R.id.mncg_my_details_nav_wrapper);
      super.addView(child, -1, childParams);
    }
  }
  
  public final ViewGroup getContentFrame() {
    return contentFrame;
  }
  
  public final void loadData(int requestType) {
    // getJsonParam reads requestType, so it sees the given type only while loadJsonData runs.
    // Afterwards the type is -1, which matches no case.
    this.requestType = requestType;
    loadJsonData();
    this.requestType = -1;
  }
  
  @Override
  public final YMJsonParam getJsonParam() {
    YMJsonParam param = null;
    // 构造参数
    switch (requestType) {
    // Trade list for the first page, up to 100 rows. A missing counter account sends an empty
    // userid, and zoneid comes from the user's id value. taskClassName names the task class for
    // the response.
    case 6: {
      CUserInfo info = DataCenter.getInstance().getUserInfo();
      CMncgCounterAccount account = info.getCounterAccount();
      Object userId = null;
      if (account != null) {
        userId = account.getAccountId();
      }
      param = new YMJsonParam("https://trade.mncg.example/api/mobile/trade/GetBusiness");
      YMHttpRequestParams params = new YMHttpRequestParams();
      if (userId == null) {
        userId = "";
      }
      param.params = params.put("userid", userId)
          .put("zoneid", Integer.valueOf(info.getUserIdValue()))
          .put("Page", Integer.valueOf(1))
          .put("Pagesize", Integer.valueOf(100));
      param.setHeaders(info.buildAuthHeaders());
      param.taskClassName = MncgBusinessListTask.class.getName();
      break;
    }
    // Cancellable orders, built the same way without paging.
    case 8: {
      CUserInfo info = DataCenter.getInstance().getUserInfo();
      CMncgCounterAccount account = info.getCounterAccount();
      Object userId = null;
      if (account != null) {
        userId = account.getAccountId();
      }
      param = new YMJsonParam("https://trade.mncg.example/api/mobile/trade/GetCanCancelEntrust");
      YMHttpRequestParams params = new YMHttpRequestParams();
      if (userId == null) {
        userId = "";
      }
      param.params = params.put("userid", userId)
          .put("zoneid", Integer.valueOf(info.getUserIdValue()));
      param.setHeaders(info.buildAuthHeaders());
      param.taskClassName = MncgCancellationListTask.class.getName();
      break;
    }
    // Order list, built the same way as case 8 with a different task class.
    case 12: {
      CUserInfo info = DataCenter.getInstance().getUserInfo();
      CMncgCounterAccount account = info.getCounterAccount();
      Object userId = null;
      if (account != null) {
        userId = account.getAccountId();
      }
      param = new YMJsonParam("https://trade.mncg.example/api/mobile/trade/GetEntrust");
      YMHttpRequestParams params = new YMHttpRequestParams();
      if (userId == null) {
        userId = "";
      }
      param.params = params.put("userid", userId)
          .put("zoneid", Integer.valueOf(info.getUserIdValue()));
      param.setHeaders(info.buildAuthHeaders());
      param.taskClassName = MncgEntrustListTask.class.getName();
      break;
    }
    default:
      break;
    }
    // 使用当前页面的请求内容
    if (param == null && currentChild != null) {
      param = currentChild.getJsonParam(requestType);
    }
    return param;
  }
  
  @Override
  public final void onJsonResult(final YMJsonParam param, Bundle bundle) {
    super.onJsonResult(param, bundle);
    // The data helper gets first refusal. The child sees the result only when the helper returns
    // false.
    if (! tradeHelper.handleResponse(param, bundle)) {
      // 由子页面处理结果
      if (currentChild != null) {
        currentChild.onJsonResult(param, bundle);
      }
    }
  }
  
  @Override
  public final YMHttpParam getHttpParam() {
    // No HTTP request is made directly. onHttpData only calls super.
    return null;
  }
  
  @Override
  public final void onHttpData(final YMHttpParam param, Bundle bundle) {
    super.onHttpData(param, bundle);
  }
  
  public final void refreshData(int dataType) {
    this.dataType = dataType;
    requestData();
  }
  
  @Override
  public final YMDataParam getDataParam() {
    // With no child, the default parameters from super are used.
    YMDataParam param = null;
    if (currentChild != null) {
      param = currentChild.getDataParam(dataType);
    } else {
      param = super.getDataParam();
    }
    return param;
  }
  
  @Override
  public final void onDataResult(YMDataParam param, Bundle bundle) {
    super.onDataResult(param, bundle);
    if (currentChild != null) {
      currentChild.onPageData(bundle);
    }
  }
  
  @Override
  public final boolean hasExtraMenuItems(CMenu menu) {
    // With no child, no extra menu items are offered.
    return currentChild != null ? currentChild.onCreateMenu(menu) : false;
  }

  @Override
  public final void onTitleMenuItemSelected(CMenuItem item) {
    boolean handled = false;
    if (currentChild != null) {
      // The child gets the item first, and super handles it only when the child declines.
      handled = currentChild.onMenuItemSelected(item);
    }
    if (! handled) {
      super.onTitleMenuItemSelected(item);
    }
  }

  @Override
  public final boolean isHandled() {
    hideKeyboardIfActive();
    boolean handled = false;
    if (currentChild != null) {
      // Back is consumed only when a tab other than the account tab is showing and its child has
      // loaded its data and has an owning fragment. In that case the account tab is selected
      // instead of leaving.
      handled = rewindIfBack2CMncgMarketPage(handled);
    }
    return handled ? true : super.isHandled();
  }

  // 子界面所属页面存在时，重新选回账户菜单
  private boolean rewindIfBack2CMncgMarketPage(boolean handled) {
    // handled comes in false and is returned unchanged unless all three conditions hold. Selecting
    // menu item 1 is what switches back to the account tab.
    if (currentPage != 1 && currentChild.isDataLoaded() && currentChild.getFragment() != null)
    {
      currentChild.getFragment().selectAccountMenu();
      handled = true;
    }
    return handled;
  }
  
  // 子界面事件传播
  public final void notifyChild(int event) {
    // Events are dropped when no child is showing.
    if (currentChild != null) {
      currentChild.onPageEvent(event);
    }
  }

  // 数据帮助类收到新数据(6 成交, 8 可撤委托, 12 委托)后通知子界面
  public final void onDataChanged(int type) {
    notifyChild(type);
  }

  public final Context getOwnerContext() {
    return getActivity();
  }

  @Override
  public final void refreshPage() {
    // Reruns all of onResume: it resumes the child again, reissues requests 3 and 5 and the helper
    // notifications, and may reselect the account tab.
    onResume();
  }
  
  @Override
  public final void prepareReturn() {
    if (this instanceof FragMncgMyDetails) {
      // Only a trade child is told to prepare for return. The other tabs get no call.
      if (currentChild instanceof ChildFragMyTrade) {
        ((ChildFragMyTrade) currentChild)
          .onPrepareReturn();
      }
    }
  }
}
