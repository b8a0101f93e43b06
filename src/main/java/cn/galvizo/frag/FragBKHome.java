/*
 * Shows one block of goods: a price header, a small minute curve and a paged, sortable table of
 * the block's member goods, with title-bar arrows that step through the ids passed in the "list"
 * argument. onArgumentsLoaded reads the arguments and calls loadGoods, which resets paging state
 * and shows empty views. onDataPrepared creates three request Runnables and calls onPageActive,
 * which cancels pending requests and restarts the refresh cycle. buildParams turns the bit set in
 * requestFlags into minute, grid and quote requests, and onDataResult dispatches each reply by
 * request type, updates the views and posts the matching Runnable again. The fields offset,
 * extraOffset, requestOffset, totalCount, needFullRefresh and dataIds are shared by the paging
 * buttons, scroll callbacks, request building and result handling.
 */
package cn.galvizo.frag;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.YMPriceArea;
import cn.galvizo.widget.CCurSmall;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTableView;
import cn.galvizo.widget.CTitleActionBarView;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.AppUtil;
import com.galvizo.data.CPageArguments;
import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.RankColumnConfig;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsMinuteParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FragBKHome extends BaseFragment {
   /**
    * Static, so one value is shared by every instance of this fragment. onScroll only ever raises
    * it, to visibleItemCount + 5, and it sets both the grid request count and the window size in
    * requestQuotes.
    */
   private static int pageSize = 15;
   private CGoods goods;
   CUserOptionalStockInfo optionalStockInfo = null;
   /**
    * Goods keyed by goodsId, filled with valid goods from grid results and by
    * AppUtil.fillGoodsNames; requestQuotes skips ids already present, and resetState empties it.
    */
   SparseArray<Object> goodsCache = new SparseArray<Object>();
   private YMPriceArea priceArea;
   protected int displayMode = 0;
   String nameColumn = "名称";
   YMPriceArea.Marker priceAreaListener = new YMPriceArea.Marker() {
      @Override
      public void clickLeft() {
         super.clickLeft();
      }

      @Override
      public void clickRight() {
         super.clickRight();
      }
   };
   CTableView tableView = null;
   /**
    * Default column codes and labels. onArgumentsLoaded swaps in the fund flow set when
    * key_is_main is true, and explicit key_rank_ids or key_rank_titles arguments override either
    * set.
    */
   public short[] rankIds = RankColumnConfig.rankCodesB;
   public String[] rankTitles = RankColumnConfig.rankLabelsB;
   private int headerStyle = 2;
   /**
    * Column code sent with grid requests. initLayout sets 42 when the table exists, onActionSort
    * replaces it, and buildParams casts it to byte.
    */
   private short sortId = 0;
   /**
    * lastSortId and lastGoodsSign hold the sort and negated goods type of the previous grid
    * request, so buildParams can force a full refresh when either changes.
    */
   private short lastSortId = 0;
   /**
    * Index of the first row to request. The prev/next actions and scrolling change it, and
    * handleGridData overwrites it with data.offset whenever it renders a result.
    */
   private int offset = 0;
   private int totalCount = 0;
   /**
    * Offset sent with the last grid request; the scroll callbacks compare it with offset to decide
    * whether to reload or cancel.
    */
   private int requestOffset = 0;
   private int scrollTop = 0;
   private int visibleCount = 0;
   /**
    * Number of pages one prev/next action moves; with the default 1 and pageSize 15, a step is 15
    * rows.
    */
   protected int pageMultiplier = 1;
   ArrayList<Integer> selectedIds = new ArrayList<>();
   /**
    * Offset reported by the last grid result and sent back with the next request; the paging
    * actions and the idle scroll state set it to 0.
    */
   private int extraOffset = 0;
   /**
    * Whether the next grid request for a non-fund block asks for a full refresh; it is cleared
    * only when a result's totalCount matches the previous nonzero total.
    */
   private boolean needFullRefresh = true;
   /**
    * Goods ids for all rows of the block, taken from the last grid result that carried any;
    * requestQuotes reads its windows from here.
    */
   public int[] dataIds = new int[0];
   private short lastGoodsSign = 0;
   /**
    * Bit set of requests for buildParams: 1 is quote, 2 is minute and 4 is grid, so 7 asks for all
    * three.
    */
   private int requestFlags = 7;
   /**
    * One Runnable per request kind, each created once in onDataPrepared and posted again from
    * onDataResult.
    */
   private Runnable goodsTask = null;
   private Runnable minuteTask = null;
   private Runnable gridTask = null;
   /**
    * Latest list scroll state; grid results repost gridTask only while it is idle.
    */
   private int scrollState = 0;
   private boolean autoRefresh = true;
   private CTitleActionBarView titleBar = null;
   private View progressView = null;
   /**
    * Ids the title-bar arrows cycle through, plus the index of the one shown; loadGoods indexes
    * listIds with position, so position must stay within its bounds.
    */
   private int[] listIds;
   private int position;
   private boolean isMainPage = false;
   private boolean userSwitched = false;

   /**
    * Packs the id list and start index into the arguments. key_is_main is false, so
    * onArgumentsLoaded keeps the default columns and ignores key_main_sortid.
    */
   public static FragBKHome newInstance(int[] list, int position) {
      FragBKHome fragment = new FragBKHome();
      Bundle bundle = new Bundle();
      bundle.putIntArray("list", list);
      bundle.putInt("pos", position);
      bundle.putParcelable("page_info", null);
      bundle.putBoolean("key_is_main", false);
      bundle.putShort("key_main_sortid", (short) 0);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public final boolean onJsonError(YMJsonParam param, String errorMsg) {
      this.hideProgressView();
      return super.onJsonError(param, errorMsg);
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   private View priceContainer;

   // curve chart
   private CCurSmall curveChart = null;

   @Override
   public final void initLayout() {
      // Builds the title bar, progress view, price area, curve chart and table, and wires their
      // listeners. onArgumentsLoaded calls titleBar.setTitleStyle, so it depends on this having
      // run first.
      this.inflateContent(R.layout.cstock_bk_home);
      View bkView = this.findContentViewById(R.id.bk_view);
      bkView.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.BkColorNames.bkBgColor));
      this.titleBar = (CTitleActionBarView) this.findContentViewById(R.id.title_bar);
      this.titleDivider = this.findContentViewById(R.id.titlebardivider);
      titleBar.setTitleStyle(3);

      this.titleBar.setOnTitleBarActionListener(new CTitleActionBarView.OnTitleBarActionListener() {
         @Override
         public final void onTitleBarAction(CTitleActionBarView bar, View actionView, int action) {
            // Action 2 steps back and action 3 steps forward through listIds, wrapping at both
            // ends: with four ids, back from 0 goes to 3 and forward from 3 goes to 0. loadGoods
            // resets paging and the cache before onPageActive sends new requests.
            switch (action) {
            case 2:
               userSwitched = true;
               if (position <= 0) {
                  position = listIds.length - 1;
               } else {
                  position--;
               }
               loadGoods(position);
               onPageActive();
               break;
            case 3:
               userSwitched = true;
               if (position >= listIds.length - 1) {
                  position = 0;
               } else {
                  position++;
               }
               loadGoods(position);
               onPageActive();
               break;
            }
         }
      });
      this.titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_rise);
      TextView backButton = new TextView(this.getActivity());
      // Converts 4 dp to pixels; the back button gets three times that on its left and once on its
      // right.
      float density = this.getActivity().getResources().getDisplayMetrics().density;
      int padding = (int)(4.0F * density);
      backButton.setPadding(3 * padding, 0, padding, 0);
      backButton.setGravity(Gravity.CENTER_VERTICAL);
      backButton.setTextColor(Color.WHITE);
      backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      backButton.setText("");
      int resid = ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack);
      backButton.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
      LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                          LinearLayout.LayoutParams.WRAP_CONTENT);
      btnLp.gravity = Gravity.CENTER;

      this.titleBar.setBackButton(backButton, btnLp);

      this.titleBar.setOnOptionsBarSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
         @Override
         public final void onMenuItemSelected(CMenuBarView menuBar, View itemView, CMenuItem item) {
            FragBKHome.this.handleMenuItem(item);
         }
      });
      CMenu optionsMenu = titleBar.newMenu();
      optionsMenu.addIconItem(ThemeUtil.resolveId(ThemeResources.BkColorNames.refresh)).setItemId(1);
      optionsMenu.addIconItem(ThemeUtil.resolveId(ThemeResources.BkColorNames.searchHq)).setItemId(2);
      this.titleBar.inflateOptionsBarByMenu(optionsMenu);

      this.titleBar.setOnBackButtonClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            if (FragBKHome.this.getActivity() != null) {
               ((CStock) FragBKHome.this.getActivity()).popToTag("BK");
            }
         }
      });

      // The progress view is inflated only once and kept as the title bar's home view;
      // reloadWithProgress shows it and hideProgressView hides it.
      if (this.progressView == null) {
         this.progressView = this.getActivity().getLayoutInflater().inflate(R.layout.app_widget_progressbar, null, false)
                 .findViewById(R.id.widget_title_bar_progress_bar);
         int progressPadding = (int) (10.0F * this.getResources().getDisplayMetrics().density);
         this.progressView.setPadding(0, progressPadding, progressPadding, progressPadding);
         this.progressView.setVisibility(View.GONE);
         if (this.titleBar != null) {
            this.titleBar.setHomeView(this.progressView);
         }
      }
      this.priceArea = (YMPriceArea) this.findContentViewById(R.id.priceArea);
      priceArea.setBackgroundColor(-1884891);
      // Parent of the price area, which setContainerVisibility hides and shows as a whole when the
      // table is swiped.
      priceContainer = (View) priceArea.getParent();
      priceArea.setListener(new YMPriceArea.OnPriceAreaListener() {
         @Override
         public void onLeftTopClick(View view) {
         }

         @Override
         public void onLeftBottomClick(View view) {
         }

         @Override
         public void onRightTopClick(View view) {
         }

         @Override
         public void onRightBottomClick(View view) {
         }

         @Override
         public void onBottomClick(View view, YMPriceArea.Tab tab) {

         }

         @Override
         public void onClick(View view) {

         }

         @Override
         public void onSwitch(View view, YMPriceArea.Tab tab) {

         }

         @Override
         public void onOther(View view, YMPriceArea.Tab tab, boolean bl) {

         }
      });
      // curve chart
      curveChart = (CCurSmall) this.findContentViewById(R.id.home_cur_chart);
      if (curveChart != null) {
         curveChart.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.BkColorNames.bkBackground));
         curveChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Opens the quote screen for the whole id list at the current position, but only
               // after the chart has been given goods.
               if (curveChart.GetGoods() != null) {
                  ((CStock) getActivity()).openQuote(FragBKHome.this,
                          null,
                          listIds,
                          position, null);
               }
            }
         });
      }
      tableView = (CTableView) this.findContentViewById(R.id.home_listview);
      if (tableView != null) {
         tableView.setNeedDivider(true);
         tableView.showAddBtn(false);
         // Default sort column, the same code later passed to setHighLightColumn.
         sortId = 42;
         tableView.setOnActionListener(new CTableView.OnActionListener() {
            @Override
            public void onActionPrev() {
               // Moves back one page, aligned to pageSize. With pageSize 15 and pageMultiplier 1,
               // offset 37 first snaps to 30, offset 30 moves to 15, and offset 0 stays 0. The
               // clamp below keeps a larger multiplier from going negative.
               if (offset != 0) {
                  if (offset % pageSize != 0) {
                     // 未对齐时先回到整页起点
                     offset = offset - (offset % pageSize);
                  } else {
                     // 已对齐时回退一页
                     offset = offset - (pageMultiplier * pageSize);
                  }
               }
               if (offset < 0) {
                  offset = 0;
               }
               extraOffset = 0;
                  reloadWithProgress();
            }

            @Override
            public void onActionNext() {
               // Moves forward one page but keeps the last page full, and wraps to the start at
               // the end. With totalCount 40 and pageSize 15: 0 goes to 15; 15 goes to 30 and is
               // pulled back to 25; 25 wraps to 0 because 25 + 15 is not below 40.
               if (offset + (pageMultiplier * pageSize) < totalCount) {
                  offset = offset + (pageMultiplier * pageSize);
                  if (offset + (pageMultiplier * pageSize) > totalCount) {
                     offset = totalCount - (pageMultiplier * pageSize);
                  }
               } else {
                  offset = 0;
               }
               extraOffset = 0;
                  reloadWithProgress();
            }

            @Override
            public void onActionAdd() {
            }

            @Override
            public void onActionSort(short newSortId) {
               recordBehavior("bk_sort");
               resetState();
               sortId = newSortId;
               onPageActive();
            }
         });
      }
   }

   public final void handleMenuItem(CMenuItem menuItem) {
      // Item 1 is the refresh icon and item 2 is the search icon, both added to the options menu
      // in initLayout.
      switch (menuItem.getItemId()) {
      case 1:
         BehaviorTracker.recordEvent("bk_refresh");
         onPageActive();
         break;
      case 2:
         openHomePage();
         break;
      }
   }

   private void refreshPriceAreaState(CGoods goods) {
      // Marks the price area as optional when the user's optional list holds this goods id.
      // loadGoods sets optionalStockInfo before its own call here, and onResume calls this only
      // once goods exists.
      if (this.optionalStockInfo.contains(goods.goodsId)) {
         this.priceArea.setOptional(true);
      } else {
         this.priceArea.setOptional(false);
      }
   }

   @Override
   public final void onPageActive() {
      // There is nothing to request until loadGoods has created goods. Resetting requestFlags to 7
      // makes the next build include all three requests.
      if (this.goods == null) {
         return;
      }
      tableView.setTableParams(goods.getType(), sortId);
      cancelAllRequests();
      requestFlags = 7;
      reloadWithProgress();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Refreshes the optional flag, since the user's list may have changed while paused, then
      // restarts the refresh cycle.
      if (this.goods != null) {
         refreshPriceAreaState(this.goods);
      }
      cancelAllRequests();
      this.restartRefreshTimer();
   }

   private void reloadWithProgress() {
      // Cancels pending requests first, so a reply for the old offset or sort is not waiting while
      // the new cycle starts.
      cancelAllRequests();
      restartRefreshTimer();
      // The progress view stays visible until the next result or error hides it in
      // hideProgressView.
      this.progressView.setVisibility(View.VISIBLE);
   }

   @Override
   public final List<YMDataParam> getDataParams() {
      // Asks for all three request kinds.
      return this.buildParams(7);
   }

   public final List<YMDataParam> buildParams(int requestFlags_) {
      // Returns null before loadGoods has run. The flags are stored so that hasFlag reads them; a
      // task built for one flag therefore leaves only that bit set.
      if (this.goods == null) {
         return null;
      }
      requestFlags = requestFlags_;
      List<YMDataParam> params = new ArrayList<YMDataParam>();
      // requestFlags is a bit set. Bit 4 adds the grid request, bit 2 adds the minute request and
      // bit 1 adds the quote request, unless the goods reports them final.
      if (hasFlag(2) && !this.goods.isMinuteFinal()) {
         params.add(new YMGoodsMinuteParam(goods.goodsId));
         DebugConfig.log();
      }
      YMGridDataParam gridDataParam;
      if (hasFlag(4)) {
         gridDataParam = new YMGridDataParam();
         // The block type is sent as the negated goods type, cast to a byte.
         gridDataParam.setBlockType((byte) - (this.goods.getType()));
         // Falls back to the name held in DataCenter when this goods has none, because the block
         // name both goes into the request and is checked against the reply.
         if (this.goods.name == null || TextUtils.isEmpty(this.goods.name)) {
            CGoods storedGoods = DataCenter.getInstance()
                    .getOrCreateGoods(this.goods.goodsId);
            if (storedGoods != null && !TextUtils.isEmpty(storedGoods.name)) {
               this.goods.name = storedGoods.name;
            }
         }
         gridDataParam.setBlockName(this.goods.name);
         // sortId and offset are narrowed to byte and short for the request.
         gridDataParam.setSortId((byte) sortId);
         gridDataParam.setSortOrder((byte) 0);
         gridDataParam.setGoodsIds(new int[0]);
         gridDataParam.setOffset((short) this.offset);
         gridDataParam.setExtraOffset(this.extraOffset);
         // Remembers the offset this request was built for, for the scroll callbacks.
         this.requestOffset = offset;
         this.getClass().getSimpleName();
         String logInfo = "prepareAllDataParam m_nOffset : " + this.offset;
         DebugConfig.log();
         gridDataParam.setCount(pageSize);
         // Fund blocks never ask for a full refresh. For other blocks, a request that would be
         // partial becomes full if the block type or sort differs from the previous request, for
         // example after a sort change away from 42, and the old id list is dropped.
         if (SecurityType.isFundType(this.goods.getType())) {
            gridDataParam.setFullRefresh(false);
         } else {
            if (!this.needFullRefresh
                    && (lastGoodsSign != -(this.goods.getType()) || lastSortId != this.sortId)) {
               this.needFullRefresh = true;
               dataIds = new int[0];
            }
            gridDataParam.setFullRefresh(this.needFullRefresh);
         }
         // Recorded after the check above, so the next request compares against this one.
         lastGoodsSign = (short) - (this.goods.getType());
         lastSortId = sortId;
         params.add(gridDataParam);
      }
      if (hasFlag(1) && !this.goods.isQuoteFinal()) {
         // Request type 21117 is the quote request handled by the last branch of onDataResult.
         params.add(new YMGoodsDataParam(21117, this.goods.goodsId));
         DebugConfig.log();
      }
      return params;
   }

   @Override
   public final void onDataResult(YMDataParam param, Bundle result) {
      super.onDataResult(param, result);
      if (param.getRequestType() == 21431) {
         byte gridUiType = result.getByte("grid_ui_type");
         result.setClassLoader(CGridData.class.getClassLoader());
         CGridData data = result.getParcelable("griddata");
         String stockCode = ((YMGridDataParam) param).getBlockName();
         boolean isCache = result.getBoolean("iscache");
         if (data == null || data.isInvalid()) {
            return;
         }
         // Drops grid data for a different block name, such as a late reply from before the arrows
         // switched goods.
         if (stockCode == null || !stockCode.equals(goods.name)) {
            return;
         }
         // extraOffset is taken from every valid result, even one that is not rendered below.
         extraOffset = data.offset;
         if (!SecurityType.isFundType(this.goods.getType())) {
            // Compared with totalCount before handleGridData overwrites it. A changed or
            // still-zero total forces a full refresh next time and clears the id list; an equal
            // nonzero total allows a partial one.
            if (totalCount != data.totalCount || totalCount == 0) {
               needFullRefresh = true;
               dataIds = new int[0];
            } else {
               needFullRefresh = false;
            }
         }
         // An empty id list in the result keeps the previous ids.
         if (data.stockCodes != null && data.stockCodes.length > 0) {
            dataIds = data.stockCodes;
         }
         // Only a result for the current offset is drawn; others arrive after the user has paged
         // or scrolled away.
         if (data.offset == offset) {
            handleGridData(data);
         }
         // While the list is idle and the reply is for the grid UI type, a reply for another
         // offset posts gridTask again with 0, and a matching reply posts it with getDefaultCount
         // until the data reports finished.
         if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                 && gridUiType == YMGridDataParam.UI_TYPE_GRID) {
            if (data.offset != offset) {
               this.postRefreshTask(isCache, gridTask, 0);
            } else {
               if (data != null && !data.finished) {
                  this.postRefreshTask(isCache, gridTask, this.getDefaultCount()
                  );
               }
            }
         }
      } else if (param.getRequestType() == 21319) {
         result.setClassLoader(CGoods.class.getClassLoader());
         CGoods minuteGoods = result.getParcelable("goods");
         boolean isCache = result.getBoolean("iscache");

         // Ignores minute data for any goods except the one shown.
         if (minuteGoods == null || minuteGoods.goodsId != this.goods.goodsId) {
            return;
         }

         // The received goods replaces the current one, so its newer fields reach the header and
         // the chart.
         this.goods = minuteGoods;
         result.setClassLoader(CGoodsMinuteData.class.getClassLoader());
         CGoodsMinuteData minuteData = result.getParcelable("minutedata");
         if (this.curveChart != null) {
            this.curveChart.setRequestData(this.goods, minuteData);
         }

         showBoardHeader();
         if (minuteGoods != null){
            // Keeps polling minute data while the goods reports it not final.
            if (!minuteGoods.isMinuteFinal()) {
               this.postRefreshTask(isCache, minuteTask, this.getDefaultCount());
            }
         }

      } else if (param.getRequestType() == 21117) {
         result.setClassLoader(CGoods.class.getClassLoader());
         CGoods requestGoods = result.getParcelable("goods");
         boolean isCache = result.getBoolean("iscache");

         // Ignores quotes for any goods except the one shown.
         if (requestGoods == null || requestGoods.goodsId != this.goods.goodsId) {
            return;
         }

         this.goods = requestGoods;
         this.priceArea.setGoods(this.goods);
         if (goods!=null){
            // Picks the fall colours only when preClose is above price and trading is not
            // suspended. An equal price or a suspended goods gets the rise colours, and in every
            // branch the price area, divider and title bar change together.
            if (goods.preClose >= goods.price && goods.suspended == false) {
               if (goods.preClose > goods.price) {
                  priceArea.setBackgroundColor(-14702793);
                  titleDivider.setBackgroundColor(-14702793);
                  titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_fall);
               } else {
                  titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_rise);
                  priceArea.setBackgroundColor(-1884891);
                  titleDivider.setBackgroundColor(-1884891);
               }
            } else {
               priceArea.setBackgroundColor(-1884891);
               titleDivider.setBackgroundColor(-1884891);
               titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_rise);
            }
         }

         // The title is replaced only when the quote carries a name, so an empty name does not
         // blank it.
         if (this.goods.name != null && this.goods.name.length() > 0) {
            this.updateTitle(this.goods);
         }

         showBoardHeader();
         if (requestGoods != null) {
            // Keeps polling quotes while the goods reports them not final.
            if (!requestGoods.isQuoteFinal()) {
               this.postRefreshTask(isCache, goodsTask, this.getDefaultCount());
            }
         }

      }
      // Any handled result hides the network error notifier and, through hideProgressView, the
      // progress view.
      View v = this.findContentViewById(R.id.widget_title_bar_net_err_notifier);
      if (v.getVisibility() == View.VISIBLE) {
         v.setVisibility(View.GONE);
      }
      this.hideProgressView();
   }

   @Override
   public final boolean onDataError(final YMDataParam param, final String errorMsg) {
      this.hideProgressView();
      return super.onDataError(param, errorMsg);
   }

   /**
    * Sets the table header with the block name as the name column, but only while the table
    * reports an empty group name and goods exists. A row click opens the quote screen over the
    * table's current items at index pos - 1 and also passes selectedIds.
    */
   private void showBoardHeader() {
      if (tableView != null && tableView.isEmptyGroupName() && this.goods != null) {
         tableView.setNeedDivider(true);
         tableView.setTableParams(this.goods.getType(), sortId);
         tableView.setTableHeader(rankTitles, rankIds, headerStyle, this.goods.name);
         tableView.setHighLightColumn((short) 42);
         tableView.setNeedRightArrow(true);
         tableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
            {
               // clickedIndex keeps the raw list position of the last clicked row.
               clickedIndex = pos;
               int[] sortedLinkageItems = tableView.getItems();
               ((CStock) FragBKHome.this.getActivity()).openQuote(FragBKHome.this,
                       selectedIds,
                       sortedLinkageItems,
                       pos - 1, null);
            }
         });
      }
   }

   private void showEmptyQuote() {
      // Draws an empty grid, curve and price area for the new goods, so the previous goods'
      // figures are not shown while requests run.
      handleGridData(new CGridData());
      if (this.curveChart != null) {
         this.curveChart.setRequestData(this.goods, new CGoodsMinuteData());
      }
      this.priceArea.setGoods(this.goods);
   }

   private void updateTitle(final CGoods goods) {
      // Builds the subtitle from the goods id with fieldType -2; the title itself is the goods
      // name.
      QuoteFormatter codeFormatter = new QuoteFormatter();
      codeFormatter.market = goods.goodsId;
      codeFormatter.value = goods.goodsId;
      codeFormatter.fieldType = -2;
      this.titleBar.setTitle(goods.name);
      this.titleBar.setSubTitle(codeFormatter.formatDisplay());
   }

   private void hideProgressView() {
      if (this.progressView != null) {
         this.progressView.setVisibility(View.GONE);
      }
   }

   private int clickedIndex;
   private int lastVisibleEnd;
   private int firstVisible;
   private boolean isCollapsed;
   private View titleDivider;

   /**
    * Copies totalCount and offset from the result, caches each valid goods, and adds selected
    * goods to selectedIds without duplicates. It installs a new scroll listener and touch listener
    * on every call, replacing the previous ones. It then looks up names for the page at scrollTop
    * and hands everything to the table.
    */
   private void handleGridData(CGridData data) {
      if (data != null) {
         final int requestHash = data.requestId;
         totalCount = data.totalCount;
         offset = data.offset;
         Vector<CGoods> goodsVector = data.goodsList;
         CGoods[] goodsArray = new CGoods[goodsVector.size()];
         for (int i = 0; i < goodsVector.size(); i++) {
            goodsArray[i] = goodsVector.get(i);

            if (this.goodsCache != null&&goodsArray[i]!=null) {
               if (goodsArray[i].isInvalid() == false) {
                  this.goodsCache.put(goodsArray[i].goodsId, goodsArray[i]);
               }
            }
            if (goodsArray[i]!=null){
               if (goodsArray[i].selected && !selectedIds.contains(goodsArray[i].goodsId)) {
                  selectedIds.add(goodsArray[i].goodsId);
               }
            }
         }

         tableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
               // lastVisibleEnd is first + visible - 2; the touch listener compares it with the
               // item count.
               lastVisibleEnd = firstVisibleItem + visibleItemCount - 2;
               firstVisible = firstVisibleItem;
               scrollTop = firstVisibleItem;
               visibleCount = visibleItemCount;
               // Example: 12 visible rows raise pageSize from 15 to 17. The offset then centres
               // the page on the visible rows, so first row 40 gives 40 - (17 - 12) / 2 = 38.
               if (pageSize < (visibleItemCount + 5)) {
                  pageSize = visibleItemCount + 5;
               }
               int newOffset = firstVisibleItem - ((pageSize - visibleItemCount) / 2);
               // direction is the signed change from the previous offset, and it chooses whether
               // requestQuotes reads forward or backward.
               int direction = newOffset - offset;
               offset = newOffset;
               // Past the end, offset moves back to the last full page; below zero, it is clamped
               // to 0.
               if (offset > totalCount && totalCount > 0) {
                  offset = totalCount - pageSize;
               }
               if (offset < 0) {
                  offset = 0;
               }
               requestQuotes(dataIds, firstVisibleItem, direction);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
               FragBKHome.this.scrollState = scrollState;
               // halfPage is how far offset may drift from requestOffset during a drag; for
               // example, (17 - 12) / 2 = 2.
               int halfPage = (pageSize - visibleCount) / 2;
               switch (scrollState) {
                  // When scrolling stops, any difference between offset and requestOffset reloads
                  // at the new offset; fund blocks are left alone.
                  case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                     extraOffset = 0;
                     if ((Math.abs(offset - requestOffset) > 0)
                             && !SecurityType.isFundType(goods.getType())) {
                        onPageActive();
                     }
                     break;
                  case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                     // During a drag, a drift past halfPage cancels pending requests because their
                     // rows are no longer in view; a reload follows when the list goes idle.
                     if (Math.abs(offset - requestOffset) > halfPage
                             && !SecurityType.isFundType(goods.getType())) {
                        cancelAllRequests();
                     }
                     break;
               }
            }
         });
         ListView rightListView = tableView.getRightListView();
         if (rightListView != null) {
            // An upward swipe of over 20 px hides the price container unless isCollapsed is set. A
            // downward one while the top row is visible shows it again when isCollapsed is false.
            rightListView.setOnTouchListener(new View.OnTouchListener() {
               public boolean edgeTouch;
               public float downY;

               @Override
               public boolean onTouch(View v, MotionEvent event) {
                  switch (event.getAction()) {
                     case MotionEvent.ACTION_DOWN:
                        if (firstVisible != 0 && lastVisibleEnd != tableView.getItems().length) {
                           edgeTouch = false;
                        } else {
                           edgeTouch = true;
                        }
                        downY = event.getY();
                        break;
                     case MotionEvent.ACTION_MOVE:

                        break;
                     case MotionEvent.ACTION_UP:
                     case MotionEvent.ACTION_CANCEL:
                     case MotionEvent.ACTION_OUTSIDE:
                        float totalY = event.getY() - downY;

                        if (Math.abs(totalY) > 20) {
                           if (totalY < 0f) {
                              if (!isCollapsed) {
                                 setContainerVisibility(View.GONE);
                              }
                           } else if (totalY > 0f) {
                              if (firstVisible == 0) {
                                 if (isCollapsed) {
                                    if (!autoRefresh) {
                                    }
                                 } else {
                                    setContainerVisibility(View.VISIBLE);
                                 }
                              }
                           }
                        }
                        break;
                  }
                  // Returns false so the list still receives the touch and scrolls.
                  return false;
               }
            });
         }
         // Looks forward from the last known top row, so names for the newly shown page are
         // requested before the table draws them.
         requestQuotes(dataIds, scrollTop, 1);
         tableView.updateData(goodsCache, dataIds, goodsArray, requestHash, totalCount, offset);
      }
   }

   public final void setContainerVisibility(int visibility) {
      // Hides or shows the price area's parent, so everything in it moves together.
      priceContainer.setVisibility(visibility);
   }

   // 取出一页未缓存的代码，交给名称查询
   protected final void requestQuotes(int[] ids, int first, int direction) {
      // Picks a window of pageSize ids: forward from first when direction is positive, otherwise
      // the pageSize ids ending at first, clamped at 0. Slots past the end of ids or already
      // cached are left as 0, and the rest go to AppUtil.fillGoodsNames with the cache. With
      // pageSize 15 and first 10, forward reads indexes 10 to 24 and backward reads 0 to 9.
      if (ids != null && ids.length > 0) {
         int[] pending = new int[pageSize];
         int start;
         int end;
         if (direction > 0) {
            start = first;
            end = pageSize + first;
         } else {
            end = first;
            start = first - pageSize;
            if (start < 0) {
               start = 0;
            }
         }

         for (int index = start; index < end; index++) {
            if (index < ids.length) {
               pending[index - start] = ids[index];
            }
            if (this.goodsCache.get(pending[index - start]) != null) {
               pending[index - start] = 0;
            }
         }

         // The CacheDatabase is opened once and kept for later calls; onDestroy closes it.
         if (this.stockSearcher == null) {
            this.stockSearcher = new CacheDatabase(this.getAppContext());
         }

         AppUtil.fillGoodsNames(this.stockSearcher, pending, this.goodsCache);
      }
   }

   @Override
   protected final void onDataPrepared() {
      // Creates each Runnable once, bound to one flag so each reposting refreshes only its own
      // data, then starts the first full load.
      if (this.gridTask == null) {
         this.gridTask = this.createRequestTask(4);
      }

      if (this.minuteTask == null) {
         this.minuteTask = this.createRequestTask(2);
      }

      if (this.goodsTask == null) {
         this.goodsTask = this.createRequestTask(1);
      }

      this.onPageActive();
   }

   @Override
   protected final void onArgumentsLoaded(Bundle bundle) {
      // key_is_main selects the fund flow columns and allows key_main_sortid to be read. Explicit
      // rank arguments are read afterwards, so they override either column set. A list with fewer
      // than two ids gets title style 2, otherwise style 3. loadGoods then needs listIds set and
      // position within it.
      if (bundle != null) {
         bundle.setClassLoader(CPageArguments.class.getClassLoader());
         if (bundle.containsKey("list")) {
            int[] list = bundle.getIntArray("list");
            if (list != null && list.length > 0) {
               this.listIds = list;
            }
         }
         if (bundle.containsKey("pos")) {
            this.position = bundle.getInt("pos");
         }
         if (bundle.containsKey("key_is_main")) {
            this.isMainPage = bundle.getBoolean("key_is_main");
            if (this.isMainPage) {
               this.rankIds = RankColumnConfig.fundFlowCodes;
               this.rankTitles = RankColumnConfig.fundFlowLabels;
            }
         }
         if (bundle.containsKey("key_main_sortid") && this.isMainPage) {
            this.sortId = bundle.getShort("key_main_sortid");
         }
         if (bundle.containsKey("key_rank_ids")) {
            this.rankIds = bundle.getShortArray("key_rank_ids");
         }
         if (bundle.containsKey("key_rank_titles")) {
            this.rankTitles = bundle.getStringArray("key_rank_titles");
         }
         if (this.listIds == null || this.listIds.length <= 1) {
            this.titleBar.setTitleStyle(2);
         } else {
            this.titleBar.setTitleStyle(3);
         }
      }
      loadGoods(position);
   }

   private void loadGoods(int pos) {
      // Starts from the id alone with an empty name; the rest of the method fills in the name and
      // the table.
      this.goods = new CGoods(this.listIds[pos], "");

      // resetState runs before any request, so the cache, ids and offsets of the previous goods
      // are gone.
      this.resetState();

      this.optionalStockInfo = DataCenter.getInstance()
              .getUserOptionalStockInfo();
      QuoteFormatter codeFormatter = new QuoteFormatter();
      codeFormatter.market = this.goods.goodsId;
      codeFormatter.value = this.goods.goodsId;
      codeFormatter.fieldType = -2;

      String name = this.goods.name;
      // Looks the name up in the local cache database, padding a six-digit id with a leading "0",
      // so 123456 becomes "0123456". With no activity, only the empty quote is shown and the table
      // setup is skipped.
      if (name == null || name.length() == 0) {
         if (getActivity() != null) {
            CacheDatabase cacheDB = new CacheDatabase(getActivity());
            String code = String.valueOf(this.goods.goodsId);
            if (code.length() == 6) {
               code = "0" + code;
            }
            this.goods.name = cacheDB.queryGoodsName(code);
            cacheDB.close();
         } else {
            this.showEmptyQuote();
            return;
         }
      }
      // Same header setup as showBoardHeader, but with the fixed name column label.
      if (tableView != null && this.goods != null) {
         this.updateTitle(this.goods);
         tableView.setTableParams(this.goods.getType(), sortId);
         tableView.setTableHeader(rankTitles, rankIds, headerStyle,
                 nameColumn);
         tableView.setHighLightColumn((short) 42);
         tableView.setNeedRightArrow(true);
         tableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,long id) {
               int[] sortedLinkageItems = tableView.getItems();
                  ((CStock) FragBKHome.this.getActivity()).openQuote(FragBKHome.this,
                          selectedIds,
                          sortedLinkageItems,
                          pos - 1, null);
               } });
      }
      this.refreshPriceAreaState(goods);
      // Tells the user's optional list which goods is shown.
      DataCenter.getInstance().getUserOptionalStockInfo().setCurrentGoods(goods.goodsId);
      this.showEmptyQuote();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Cancels requests while paused; onResume restarts the refresh cycle.
      cancelAllRequests();
   }

   @Override
   public void onStop() {
      super.onStop();
      this.stopped = true;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancels requests and closes the database opened by requestQuotes.
      this.cancelAllRequests();
      if (this.stockSearcher != null) {
         this.stockSearcher.close();
      }
   }

   @Override
   public final void showProgress() {
      super.showProgress();
      // When loadingImage exists, swaps in the animated refresh image and starts it; hideProgress
      // stops the animation and restores the refresh button image.
      if (this.loadingImage != null) {
         int resId = ThemeUtil.resolveId(ThemeResources.BkColorNames.imgAnimRefresh);
         this.loadingImage.setImageResource(resId);
         this.loadingAnimation = (AnimationDrawable) this.loadingImage.getDrawable();
         this.loadingAnimation.start();
      }
   }

   private ImageView loadingImage = null;
   private AnimationDrawable loadingAnimation = null;
   private Handler handler = new Handler();
   private boolean stopped = false;

   @Override
   public final void hideProgress() {
      super.hideProgress();
      if (this.loadingAnimation != null) {
         this.loadingAnimation.stop();
      }
      if (this.loadingImage != null) {
         int resId = ThemeUtil.resolveId(ThemeResources.BkColorNames.btnFresh);
         this.loadingImage.setImageResource(resId);
      }
   }

   // 重置状态信息
   private void resetState() {
      // Clears per-goods paging state; totalCount, sortId and the last-request markers are kept.
      if (this.goodsCache != null) {
         this.goodsCache.clear();
      }
      this.offset = 0;
      this.extraOffset = 0;
      this.dataIds = new int[0];
      this.needFullRefresh = true;
      if (selectedIds != null) {
         selectedIds.clear();
      }
   }

   private boolean hasFlag(int flag) {
      // Example: with requestFlags 6, hasFlag(2) and hasFlag(4) are true and hasFlag(1) is false.
      return (this.requestFlags & flag) != 0;
   }

   private Runnable createRequestTask(final int flag) {
      // Each run checks login and, unless cancelled is set, builds only the request for its own
      // flag and passes it to requestDataParams with 8. It then removes itself from the pending
      // tasks.
      return new Runnable() {
         @Override
         public void run() {
            checkLogin();
            if (!cancelled) {
               List<YMDataParam> datas = buildParams(flag);
               requestDataParams(datas, 8);
            }
            removePendingTask(this);
         }
      };
   }
}
