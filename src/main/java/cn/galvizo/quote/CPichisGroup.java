/*
 * Hosts a flipper that switches between an intraday minute chart (curChart) and a K-line history
 * view (picHis). The period menu bar, swipe gestures and setPeriod each route period changes
 * through applyPeriod. applyPeriod picks the flipper child, pushes the period into picHis and asks
 * the owning FragQuote to request data. prepareDataParams builds requests from whichever child is
 * showing, and onDataResponse routes replies back by their type id. setFragQuote must be called
 * before InitViewGroup or any period change, because both dereference quoteFragment.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.galvizo.PeriodUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.YMQuote5Parent;
import cn.galvizo.std.view.YMQuotePortraitArea;
import cn.galvizo.widget.BinaryDataRequestToolsI;
import cn.galvizo.widget.CCurChart;
import cn.galvizo.widget.CEFlipper;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CPicCurHisGroup;
import cn.galvizo.widget.CPicHis;
import cn.galvizo.widget.CTrlPiccurArea;
import cn.galvizo.widget.CTrlPichisArea;
import cn.galvizo.widget.CTrlPichisWithVolumn;

import com.galvizo.data.AppState;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CPichisGroup extends CEFlipper
{
	/**
	 * K-line history child. InitViewGroup looks it up, and prepareDataParams reassigns it whenever
	 * the current flipper child is a CPicHis.
	 */
	public CPicHis picHis = null;
	/**
	 * Set true by StopSocket, and cleared by menu period changes and by SetDisplayChild; nothing
	 * in this class reads it.
	 */
	public boolean socketStopped = true;
	private CCurChart curChart = null;
	/**
	 * Menu entries built from the first four names and values of CPicHis.S_CYCLENAME and
	 * S_CYCLEVALUE, so an entry's menu position equals its index in S_CYCLEVALUE.
	 */
	private List<GroupItem> periodItems = null;
	private List<GroupItem> backupItems = null;
	private PopupWindow indPopup = null;

	/**
	 * Selected period value and its index in CPicHis.S_CYCLEVALUE. -2 and -1 are the start values
	 * before InitViewGroup selects one; onRightFlipper treats -1 as 0 before stepping.
	 */
	byte period = -2;
	int periodIndex = -1;

	@Override
	public int getCurrentIndex()
	{
		return periodIndex;
	}


	private boolean volumnChecked = false;
	private boolean loaded = false;

	public final void setVolumnChecked(boolean checked)
	{
		volumnChecked = checked;
	}
	public final boolean isVolumnChecked()
	{
		return volumnChecked;
	}


	public CPichisGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CPichisGroup(Context context)
	{
		super(context);
	}

	private CMenuBarView menuBar;// 分时等

	// 幻灯切换监听器
	private CPicHis.onFlipperListener flipperListener = new CPicHis.onFlipperListener()
	{
		// 左切换
		public final void onLefteFlipper()
		{
			// Swiping left steps back one period but never below index 0, then syncs the menu
			// selection without going through the menu listener.
			if (periodIndex > 0)
			{
				periodIndex--;
				period = CPicHis.S_CYCLEVALUE[periodIndex];
				applyPeriod(periodIndex);
				menuBar.selectMenuItemWithId(period, false);
			}
		}

		// 右切换
		public final void onRightFlipper()
		{
			// An unset index counts as 0, so the first right swipe from an unset state lands on
			// index 1. Stepping is bounded by S_CYCLEVALUE's length, not by the four menu items.
			if (periodIndex == -1)
			{
				periodIndex = 0;
			}
			if (periodIndex < CPicHis.S_CYCLEVALUE.length - 1)
			{
				periodIndex++;
				period = CPicHis.S_CYCLEVALUE[periodIndex];
				applyPeriod(periodIndex);
				menuBar.selectMenuItemWithId(period, false);
			}
		}

	};

	@Override
	protected void InitViewGroup()
	{
		{
			// Both children get the same swipe listener, so swipes on the minute chart and on the
			// K-line view step periods alike. Over-date clicks are forwarded only if
			// setOverDateClickListener installed a listener.
			picHis = (CPicHis) findViewById(R.id.flipper_one);
			picHis.setOnCheckPanelVisibilityChangedListener(new CTrlPichisWithVolumn.OnCheckPanelVisibilityChangedListener()
			{
				public void onCheckPanelVisibilityChanged(View view, boolean isShowing)
				{
					
				}
			});
			curChart = (CCurChart) findViewById(R.id.flipper_cur_chart);
			curChart.setBlock(quoteFragment);
			picHis.setOnOverDateClickListener(new CTrlPichisArea.OnOverDateClickListener()
			{
				public void onClick(CTrlPichisArea trlPichisArea)
				{
					if (overDateListener != null)
						overDateListener.onClick(trlPichisArea);				}
			});
			curChart.setOnFlipperListener(flipperListener);
			picHis.setOnFlipperListener(flipperListener);
			piccurArea = null;

			if (curChart != null)
			{
				// piccurArea is found inside curChart and is handed the chart back through
				// setCurChart, so each can reach the other.
				piccurArea = (CTrlPiccurArea) curChart.findViewById(R.id.cur_chart_release_view);
				curChart.setBlock(quoteFragment);
				piccurArea.setCurChart(curChart);
				if (piccurArea != null)
				{
					piccurArea.setQuote(quoteFragment);
				}
			}

			//五档行情和竖屏行情切换
			quote5Parent = (YMQuote5Parent) findViewById(R.id.goods_quote5_diffarea);
			//设置五档行情block
			quote5Parent.setFragment(quoteFragment);
			quote5Parent.setListener(new YMQuote5Parent.OnModeChangeListener() {
				
				@Override
				public void onModeChanged() {
					curChart.igoreTouchEvent();
				}
			});
			
			//是否显示五档详细、1个分时还是2个分时
			piccurArea.isToggled = AppState.getColumnCount() == 1 ? true : false;
			if (piccurArea.isToggled) {
				quote5Parent.setVisibility(View.VISIBLE);
			}else {
				quote5Parent.setVisibility(View.GONE);
			}
			
			piccurArea.setOnToggleClickListener(new CTrlPiccurArea.OnToggleClickListener()
			{
				
				@Override
				public void onClick(CTrlPiccurArea view) {
					boolean isToggled = view.isToggled;
					curChart.igoreTouchEvent();
					if (! isToggled) {
						quote5Parent.setVisibility(View.GONE);
					}else { 
						quote5Parent.setVisibility(View.VISIBLE);
					}
				}
			});
			if (quote5Parent != null)
				quote5Parent.setGoods(m_goods);
			//竖屏排列的行情
			portraitArea = (YMQuotePortraitArea) findViewById(R.id.protraitArea);
			portraitArea.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.menuBarDefBackground));
			portraitArea.setGoods(m_goods);
			picHis.setmQuoteExchagedListener(new CTrlPichisWithVolumn.QuoteKLineSMClickListener()
			{
				// Flips the K-line type: status 0 switches picHis to type 1 and status 1 to type
				// 0; any other status is ignored.
				public void onClick(int status)
				{
					if (status == 0)
						picHis.setKLineType(1);
					if (status == 1)
						picHis.setKLineType(0);
				}
			});

			picHis.setBlock(quoteFragment);
		}
		// Built only on the first call, so a later InitViewGroup reuses the same items.
		if (periodItems == null)
		{
			periodItems = new ArrayList();
			for (int i = 0; i < 4; ++i)
			{
				periodItems.add(new GroupItem(CPicHis.S_CYCLENAME[i], CPicHis.S_CYCLEVALUE[i]));
			}
		}
		//K线类型menu栏
		menuBar = (CMenuBarView) findViewById(R.id.quote_tab_bar);
		menuBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(getContext(),
				ThemeResources.QuoteColorNames.quoteMenuBarItemDrawableColor));
		menuBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.menuBarDefBackground));
		menuBar.setItemTextColor(quoteFragment.getResources()
				.getColorStateList(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteTabBarItemText)));
		// Each period item becomes a menu entry whose item id is its period value. The entry
		// matching picHis's current period is selected and applied, which also triggers a data
		// request.
		CMenu newMenu = menuBar.newMenu();
		int itemCount = this.periodItems.size();
		for (int i = 0; i < itemCount; ++i)
		{
			GroupItem item = this.periodItems.get(i);
			CMenuItem ui = newMenu.add(item.label).setItemId(item.period);
			if (this.picHis.getPeriod() == item.period)
			{
				ui.setSelected(true);
				this.periodIndex = i;
				this.period = picHis.getPeriod();
				applyPeriod(i);
				periodFound = true;
			}
		}

		//K线类型进行判断，若不是历史数据，选择与该参数最接近的K线类型
		if (!periodFound)
		{
			// 没有提供正确的period, 应该纠正一下.
			int idx = -1;
			// Reached when picHis's period is none of the four menu periods. Its position idx is
			// looked up in CPicCurHisGroup.S_CYCLEVALUE, defaulting to 0, and the loop below picks
			// the CPicHis index holding the value just before that position. Example with unique
			// values: position 3 gives periodIndex 2; position 0 or not found leaves periodIndex
			// 0.
			byte period = picHis.getPeriod();
			for (int i = 0; i < CPicCurHisGroup.S_CYCLEVALUE.length; i++)
			{
				if (period == CPicCurHisGroup.S_CYCLEVALUE[i])
				{
					idx = i;
					break;
				}
			}
			idx = idx >= 0 ? idx : 0;
			periodIndex = 0;

			// 从这个周期向前找, 找最接近的一个.
			for (int o = idx - 1; o >= 0; o--)
			{
				// p comes from the same array that is searched, so the first pass always matches.
				// Setting o to 0 then lets o-- end the outer loop, so only position idx - 1 is
				// ever examined.
				if (o < 0 || o >= CPicHis.S_CYCLEVALUE.length)
					continue;

				byte p = CPicHis.S_CYCLEVALUE[o];

				for (int i = 0; i < CPicHis.S_CYCLEVALUE.length; i++)
				{
					if (p == CPicHis.S_CYCLEVALUE[i])
					{
						periodIndex = i;
						o = 0;
						break;
					}
				}
			}

			// 按找到的索引设置周期
			this.period = CPicHis.S_CYCLEVALUE[periodIndex];

			// 把合适的菜单项选中
			newMenu.findItem(this.period).setSelected(true);

			// 同步当前的幻灯索引
			applyPeriod(periodIndex);
			periodFound = false;
		}
		//重新布置menubar的管理数据
		menuBar.inflatedByMenu(newMenu);

		//设置menubar栏监听
		menuBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener()
		{
			@Override
			public void onMenuItemSelected(CMenuBarView bar, View parent, CMenuItem item)
			{
				item.getTag();
				byte p = (byte) item.getItemId();
				// Only a different period does anything: it is saved through PeriodUtil, applied,
				// and reported to quoteListener. Reselecting the current item is a no-op, and an
				// id missing from S_CYCLEVALUE falls back to index 0.
				if (p != period)
				{
					// set period
					period = p;
					PeriodUtil.setPeriod(quoteFragment.getActivity(), p);
					socketStopped = false;
					// find idx
					int idx = 0;
					for (int i = 0; i < CPicHis.S_CYCLEVALUE.length; i++)
					{
						if (p == CPicHis.S_CYCLEVALUE[i])
						{
							idx = i;
							break;
						}
					}

					// apply period
					periodIndex = idx;
					applyPeriod(idx);
					if (quoteListener != null)
					{
						quoteListener.onPeriodChanged(period);
					}
				}
			}
		});
		
		// oldSelectedId is inherited; it receives the period index, not a flipper child index.
		oldSelectedId = periodIndex;
	}
	private YMQuotePortraitArea portraitArea;
	private YMQuote5Parent quote5Parent;
	public final void showMinuteData(final CGoodsMinute goodsData, final CDayData.CDayValue dayData, final long tag, final Vector<CDayData.CDay> dayH10s, final int ddType)
	{
		// With neither minute nor day data, the period menu bar is shown. Otherwise the portrait
		// quote area takes its place and gets all five arguments. INVISIBLE keeps the hidden
		// view's layout space, so the swap does not shift neighbouring views.
		if (goodsData == null && dayData == null)
		{
			menuBar.setVisibility(View.VISIBLE);
			portraitArea.setVisibility(View.INVISIBLE);
		}
		else
		{
			menuBar.setVisibility(View.INVISIBLE);
			portraitArea.setVisibility(View.VISIBLE);
			portraitArea.setData(goodsData, dayData, tag, dayH10s, ddType);
		}
	}

	@Override
	protected void InitSubtitle() {

	}

	/**
	 * Index 0 shows child 0, the minute chart; indexes 1 to 8 all show child 1 and differ only in
	 * the period set on picHis. Only indexes 0 to 3 log a behavior event. Any other index falls to
	 * default and does nothing, not even a data request. Example: idx 2 logs "quote_kline_month",
	 * shows child 1 and sets S_CYCLEVALUE[2] before RequestData.
	 */
	private void applyPeriod(int idx) {
		switch (idx) {
		case 0: // 分时
			quoteFragment.recordBehavior("quote_fenshi");	
			SetDisplayChild(0, false);
			if (this.picHis != null) {
				this.picHis
						.setPeriod(CPicHis.S_CYCLEVALUE[0]);
			}
			RequestData();
			break;
		case 1: // 日K
			quoteFragment.recordBehavior("quote_kline_day");	
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[1]);
			}
			RequestData();
			break;
		case 2: // 月K
			quoteFragment.recordBehavior("quote_kline_month");	
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[2]);
			}
			RequestData();
			break;
		case 3: // 周K
			quoteFragment.recordBehavior("quote_kline_week");	
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[3]);
			}
			RequestData();
			break;
		case 4:
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[4]);
			}
			RequestData();
			break;
		case 5:
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[5]);
			}
			RequestData();
			break;
		case 6:
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[6]);
			}
			RequestData();
			break;
		case 7:
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[7]);
			}
			RequestData();
			break;
		case 8:
			SetDisplayChild(1, false);
			if (this.picHis != null) {
				this.picHis.setPeriod(CPicHis.S_CYCLEVALUE[8]);
			}
			RequestData();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void SetGoods(CGoods rhs) {
		CGoods old = m_goods;
		super.SetGoods(rhs);
		int oldcode = old != null ? old.goodsId : -1;
		int newcode = m_goods.goodsId;

		if (oldcode != newcode) {
		}

		// picHis receives the same goods as the group.
		picHis.SetGoods(rhs);

		// 能否分割开的指标.
		if (m_goods != null) {
			// splitMode is reset to true on each call, and only index or Hong Kong codes turn it
			// off, so codes of no listed kind stay split. Stock and fund codes are tested first,
			// so a code matching both groups stays split.
			splitMode = true;
			if (SecurityType.isStockCode(m_goods.goodsId) || QuoteFormatter.isFundCode(m_goods.goodsId)) {
				splitMode = true;
			} else if (QuoteFormatter.isIndexType(m_goods.goodsId) || QuoteFormatter.isHongKong(m_goods.goodsId)) {
				splitMode = false;
			}
			curChart.setSplit(splitMode);
			
			curChart.setOnDoubleClickedListener(null);
			curChart.setShowSMIcon(shouldShowSMIcon(splitMode));
		}
	}
	
	/**
	 * The SM icon shows only in split mode and only while the preference "ind_shuoming3" is false.
	 */
	private boolean shouldShowSMIcon(boolean split){
		return !QuotePrefs.getPrefBoolean(quoteFragment.getActivity(), "ind_shuoming3") && split;
	}

	// / <summary>
	// / 设置默认的指标类型
	// / </summary>
	public final void setDefaultIndType()
	{
		if (picHis != null)
		{
			byte type = 9;

			picHis.setIndType(type);
		}
	}

	public final byte getPeriod()
	{
		// Once picHis exists its period wins; the cached field is used only before the view is
		// found.
		return picHis != null ? picHis.getPeriod() : this.period;
	}
	
	public final void setPeriod(byte period)
	{
		
		// An unknown period leaves idx at 0. applyPeriod(0) then overwrites picHis's period with
		// S_CYCLEVALUE[0], while this.period keeps the value passed in. Unlike applyPeriod, this
		// needs picHis to be non-null.
		int idx = 0;
		for (int i = 0; i < CPicHis.S_CYCLEVALUE.length; i++)
		{
			if (period == CPicHis.S_CYCLEVALUE[i])
			{
				idx = i;
				break;
			}
		}

		this.picHis.setPeriod(period);
		this.period = period;
		this.periodIndex = idx;
		if (this.menuBar != null)
		{
			this.menuBar.selectMenuItemWithId(period, false);
		}
		applyPeriod(idx);
	}

	@Override
	public void SetDisplayChild(int which)
	{
		// This one-argument override never switches the visible child itself. For child n it saves
		// the period at S_CYCLEVALUE[n + 1] when that index exists, then re-enables the socket
		// flag and requests data. Example: which 0 saves S_CYCLEVALUE[1], and the last index saves
		// nothing.
		if (picHis != null) {
			 if(which < CPicHis.S_CYCLEVALUE.length - 1)
			 {
				byte period = CPicHis.S_CYCLEVALUE[which + 1];
				PeriodUtil.setPeriod(quoteFragment.getActivity(), period);
			 }
		}

		socketStopped = false;

		RequestData();
	}

	private boolean periodFound = false;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A popup still showing is dismissed when the view leaves its window, so it does not
		// outlive the view that anchors it.
		if (indPopup != null && indPopup.isShowing()) {
			indPopup.dismiss();
			indPopup = null;
		}
	}

	@Override
	public void StopSocket() {
		socketStopped = true;
	}

	/**
	 * Pairs a menu label with the period value that serves as its menu item id.
	 */
	private static final class GroupItem
	{
		String label;
		byte period;

		GroupItem(String label, byte period)
		{
			this.label = label;
			this.period = period;
		}
	}

	FragQuote quoteFragment;
	private CTrlPiccurArea piccurArea;

	public final void setFragQuote(FragQuote fragQuote)
	{
		this.quoteFragment = fragQuote;
	}

	public final void dismissIndicatorPop()
	{
		if (picHis != null)
		{
			picHis.dissmissIndPop();
		}
	}

	private CTrlPichisArea.OnOverDateClickListener overDateListener = null;

	public final void setOverDateClickListener(CTrlPichisArea.OnOverDateClickListener listener)
	{
		overDateListener = listener;
	}

	/**
	 * Rechecks indicator permission on picHis and redraws it. Then it re-reads the SM icon
	 * preference, using the splitMode stored by the last SetGoods.
	 */
	public final void refreshIndicator()
	{
		if (picHis != null)
		{
			// 指标
			picHis.checkIndPermission(true);
			picHis.updateView();
		}
		if (curChart!=null) {
			curChart.setShowSMIcon(shouldShowSMIcon(splitMode));
		}
	}

	public final boolean isLoaded()
	{
		return loaded;
	}

	public final void markLoaded()
	{
		// One-way flag: nothing in this class clears loaded.
		if (!loaded)
		{
			loaded = true;
		}
	}
	public final void selectIndicator(int type) {
		if (picHis != null) {
			picHis.selectInd(type);
		}
	}
	
	private boolean splitMode = true;
	FragQuote.PeriodChangeListener quoteListener = null;
	
	public final void setQuoteListener(FragQuote.PeriodChangeListener quoteListener)
	{
		this.quoteListener = quoteListener;
	}

	@Override
	public void setBinaryDataRequestTools(BinaryDataRequestToolsI brt) {
		super.setBinaryDataRequestTools(brt);
		// picHis shares the group's request tools; if this runs before InitViewGroup, picHis is
		// still null and gets none.
		if (picHis != null) {
			picHis.setBinaryDataRequestTools(brt);
		}
	}
	
	
	public final List<YMDataParam> prepareDataParams() {
		List<YMDataParam> dataParams = new ArrayList<YMDataParam>();
		// Only the showing child contributes a request. A CPicHis child also becomes the picHis
		// field and adds a param only for a positive goods id. A FrameLayout child is searched for
		// its curChart. Any other view makes the method return null rather than an empty list.
		View view = (View) getCurrentViewGroup();
		
		if (view instanceof CPicHis) {
			picHis = (CPicHis) view;
			if (m_goods != null && m_goods.goodsId > 0) {
				YMDataParam param = picHis.prepareDataParam();
				if (param!=null) {
					dataParams.add(param);
				}
			}
		}else if (view instanceof FrameLayout){
			CCurChart curChart = (CCurChart) view.findViewById(R.id.flipper_cur_chart);
			YMGoodsDataParam param = curChart.prepareDataParam();
			if (param!=null) {
				dataParams.add(param);
			}
		} else {
			dataParams = null;
		}
		
		return dataParams;
	}
	
	public final void onDataResponse(YMDataParam param, Bundle data) {
		// Dispatches on the request's type id. Every branch except the first uses a reply only
		// when its goods has the current goods id, so replies for a previously shown goods are
		// dropped. setClassLoader must precede getParcelable so the Bundle can unmarshal the app's
		// Parcelable classes.
		if (param.getTypeId()==21223) {
			if (picHis!=null) {
				picHis.onRequestKlineDataSuccess(data);
			}
		}else if(param.getTypeId() == 21319){
			data.setClassLoader(CGoods.class.getClassLoader());
			CGoods resultGoods = data.getParcelable("goods");
			// Adopts the refreshed goods and feeds it, with the minutedata entry, to curChart.
			if (resultGoods!=null && resultGoods.goodsId==m_goods.goodsId) {
				m_goods = resultGoods;
				
				data.setClassLoader(CGoodsMinuteData.class.getClassLoader());
				CGoodsMinuteData minuteData = data.getParcelable("minutedata");
				if (curChart != null) {
					curChart.setRequestData(resultGoods, minuteData);
				}
			}
		}else if (param.getTypeId()==21117) {
			data.setClassLoader(CGoods.class.getClassLoader());
			CGoods resultGoods = data.getParcelable("goods");
			// Adopts the refreshed goods and pushes it to the quote5Parent panel and the portrait
			// area.
			if (resultGoods!=null && resultGoods.goodsId==m_goods.goodsId) {
				m_goods = resultGoods;
				String content = ""+resultGoods.goodsId;
				DebugConfig.reset();

				if (quote5Parent != null) {
					quote5Parent.setGoods(m_goods);
				}
				
				if (portraitArea!=null) {
					portraitArea.setGoods(m_goods);
				}
			}
		}
		else if (param.getTypeId() == 21805) {
			data.setClassLoader(CGoods.class.getClassLoader());
			CGoods resultGoods = data.getParcelable("goods");
			String content = ""+(resultGoods != null ? resultGoods.goodsId : -1);
			DebugConfig.reset();
			// Only replaces m_goods; no view is updated in this branch.
			if (resultGoods!=null && resultGoods.goodsId==m_goods.goodsId) {
				m_goods = resultGoods;
			}
		}
	}
	
	@Override
	public void RequestData() {
		// Requests are delegated to quoteFragment; before setFragQuote this only logs.
		Log.i("PrepareDataParam", "RequestData");
		if (quoteFragment!=null) {
			quoteFragment.requestData();
		}
	}

	/**
	 * Always false, independent of the splitMode computed in SetGoods.
	 */
	public static boolean isSplitSupported()
	{
		return false;
	}
}
