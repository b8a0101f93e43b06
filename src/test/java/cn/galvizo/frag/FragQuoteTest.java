package cn.galvizo.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvizo.QuoteTextFactory;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.quote.CPichisGroup;
import cn.galvizo.std.view.YMPriceArea;
import cn.galvizo.widget.CBubbleWindow;
import cn.galvizo.widget.CChartTextWrapper;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CPicHis;
import cn.galvizo.widget.CTrlPicIndArea;
import cn.galvizo.widget.CTrlPichisArea;
import cn.galvizo.widget.CZJChart;


import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsKLineData;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.rules.ExternalResource;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Quote detail: opening a stock fetches its quote and the page shows its name and price; the K-line of each period
 * shows the bars and indicator lines of the data; the indicator editor's change reaches the chart's request.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the indicator parameters are process-wide: the editor test runs last
public class FragQuoteTest {
	@Rule
	public final ExternalResource server = MarketScreens.standIn();

	@Test
	public void loggedInUserSeesPriceOfOpenedStock() throws Exception {
		final FragQuote quote = openQuote(600519);
		assertEquals(140000, quote.getPageIndex());
		View price = quote.findContentViewById(R.id.priceArea); // the header, as tall as its price line
		assertTrue(price instanceof YMPriceArea && price.getHeight() >= QuoteTextFactory.textSizePrice * price.getResources().getDisplayMetrics().density);

		// The big price of the price area is the text the quote text factory builds under key 1111.
		assertTrue(MarketScreens.until(() -> quote.currentGoods != null && "贵州茅台".equals(quote.currentGoods.name)));
		assertTrue(MarketScreens.until(() -> "1710.88".equals(
				QuoteTextFactory.buildQuoteTextMap(quote.getActivity(), quote.currentGoods).get(1111).getText())));
	}

	@Test
	public void moreAndTradeMenusOpenTheAlertFormAndTheTradeScreen() throws Exception {
		// 中国平安, not in demo's watchlist: 加自选 adds it, and the bar offers 更多, whose 预警 opens the stock's alert form
		final FragQuote quote = openQuote(601318);
		CStock stock = (CStock) quote.getActivity();
		MarketScreens.tap(quote.getView(), "加自选");
		assertTrue(MarketScreens.until(() -> MarketScreens.withText(quote.getView(), "更多") != null));
		MarketScreens.tap(quote.getView(), "更多");
		MarketScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "预警");
		final FragAlertAdd alert = MarketScreens.shown(stock, FragAlertAdd.class);
		assertTrue(MarketScreens.until(() -> MarketScreens.texts(alert.getView()).contains("51.86")));
		// 交易's 卖出 opens the trade screen
		stock.openQuote(stock.getHomeFragment(), null, new int[] { 601318 }, 0, null);
		MarketScreens.tap(MarketScreens.shown(stock, FragQuote.class).getView(), "交易");
		MarketScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "卖出");
		assertTrue(MarketScreens.shown(stock, BaseFragment.class) instanceof FragTradeList);
	}

	private static <T extends View> T inTree(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = inTree(((ViewGroup) v).getChildAt(i), type);
			if (t != null)
				return t;
		}
		return null;
	}

	private FragQuote openQuote(int goodsId) throws Exception {
		CStock stock = MarketScreens.start();
		MarketScreens.logIn(stock, "demo", "123456");
		stock.openQuote(stock.getHomeFragment(), null, new int[] { goodsId }, 0, null);
		return MarketScreens.shown(stock, FragQuote.class);
	}

	@Test
	public void kLineOfEachPeriodShowsBarsAndIndicators() throws Exception {
		FragQuote quote = openQuote(600519);
		View page = quote.getView();
		CMenuBarView periods = (CMenuBarView) inTree(page, CPichisGroup.class).findViewById(R.id.quote_tab_bar);
		final CTrlPichisArea bars = (CTrlPichisArea) inTree(page, CPicHis.class).findViewById(R.id.pichis_main);
		final CTrlPicIndArea ind = (CTrlPicIndArea) inTree(page, CPicHis.class).findViewById(R.id.pichis_ind_area);
		for (final int period : new int[] { 0, 2, 103 }) { // 日K, 月K, 60分
			periods.selectMenuItemWithId(period);
			assertTrue("period " + period, MarketScreens.until(() -> bars.getDataType() == period && bars.getItemCount() > 0));
			CDayData.CDayValue last = (CDayData.CDayValue) bars.getItemAt(bars.getItemCount() - 1);
			assertEquals(1710880, last.close); // the last price of the data
			assertEquals("period " + period, bars.getItemCount(), ind.getItemCount());
		}
		// 日K: twelve days of the data and today; MA5 of the last day is the mean of the last five closes
		periods.selectMenuItemWithId(0);
		assertTrue(MarketScreens.until(() -> bars.getDataType() == 0 && bars.getItemCount() == 13));
		CGoodsKLineData k = DataCenter.getInstance().getGoods(600519).getKLineData((short) 0, (byte) 0, CPicHis.m_indType);
		assertEquals(1613182, ((CDayData.CDayInd) k.mainInd.days.lastElement()).values[0]);
		// the MA lines (MA5 in the first line colour) over the candles; the volume bars (VOL, the first), rising or falling, below
		assertTrue(MarketScreens.until(() -> ind.getItemCount() == 13));
		assertTrue(drawn(bars, 0xFFF0A020) > 0);
		assertTrue(drawn(ind, 0xffe63b14) + drawn(ind, 0xff5095ee) > 0);
	}

	@Test
	public void fundsPanelCountsTheBigBuysAsMain() throws Exception {
		// 中国平安's buys: one 大 deal (4700 at 51.86), the others 中 and 小: 主力买入 is 243742 of 814464 yuan
		final FragQuote quote = openQuote(601318);
		((CMenuBarView) quote.findContentViewById(R.id.quote_down_tab_bar)).selectMenuItemWithId(0); // 资金
		final CZJChart chart = (CZJChart) quote.findContentViewById(R.id.zjChart);
		final CChartTextWrapper ratio = new CChartTextWrapper();
		assertTrue(MarketScreens.until(() -> {
			if (chart.getAdapter() != null)
				chart.getAdapter().getRadio(0, CZJChart.TYPE_BUY, ratio);
			return "29.93%".equals(ratio.text);
		}));
		// the minute view: a point at its own minute (the 30th, 10:00, at the data's 52.13); the 超/大/中/散 strip the
		// volumes bought in the last minute by size class
		final com.galvizo.data.quote.CGoodsMinuteData day = DataCenter.getInstance().getGoods(601318).getMinuteData();
		assertTrue(MarketScreens.until(() -> day.getCount() == 240 && day.minutes.get(29).time == 1000
				&& day.minutes.get(29).price.getValue() == 52130
				&& java.util.Arrays.equals(new long[] { 0, 4700, 10800, 200 }, day.minutes.lastElement().indValues)));
	}

	@Test
	public void minuteCheckShowsTheChangeFromThePreviousClose() throws Exception {
		// 中国平安: a check on the day K-line at 2026-12-15 (its change from the day before), then one on the minute
		// chart at 10:00: 52.13 against the previous close 52.30 is -0.32%
		final FragQuote quote = openQuote(601318);
		View page = quote.getView();
		((CMenuBarView) inTree(page, CPichisGroup.class).findViewById(R.id.quote_tab_bar)).selectMenuItemWithId(0); // 日K
		final CTrlPichisArea bars = (CTrlPichisArea) inTree(page, CPicHis.class).findViewById(R.id.pichis_main);
		final com.galvizo.data.quote.CGoodsMinuteData day = DataCenter.getInstance().getGoods(601318).getMinuteData();
		assertTrue(MarketScreens.until(() -> bars.getDataType() == 0 && bars.getItemCount() == 13
				&& day.getCount() == 240 && day.minutes.get(29).price.getValue() == 52130));
		View area = quote.findContentViewById(R.id.protraitArea);
		quote.updateDayData((CDayData.CDayValue) bars.getItemAt(11), 0, bars.getDayData(), 11);
		texts(area);
		quote.updateMinuteData(day.minutes.get(29), 0);
		String shown = texts(area);
		assertTrue(shown, shown.contains("幅 \n-0.32%\n"));
	}

	/** The texts the view draws, one a line. */
	private static String texts(View v) {
		final StringBuilder texts = new StringBuilder();
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.append(text).append('\n');
			}
		});
		return texts.toString();
	}

	/** The lines and rectangles the view draws in the colour. */
	private static int drawn(View v, int color) {
		final int[] n = { 0 };
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
				n[0] += paint.getColor() == color ? 1 : 0;
			}

			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				n[0] += paint.getColor() == color ? 1 : 0;
			}
		});
		return n[0];
	}

	@Test
	public void panelsShowTheStocksNewsDiagnosisAndSummary() throws Exception {
		final FragQuote quote = openQuote(600519);
		CMenuBarView panels = (CMenuBarView) quote.findContentViewById(R.id.quote_down_tab_bar);
		panels.selectMenuItemWithId(1); // 资讯
		assertTrue(MarketScreens.until(() -> MarketScreens.find(quote.findContentViewById(R.id.info_news), false,
				s -> s.contains("贵州茅台：四季度经营情况平稳")) != null));
		panels.selectMenuItemWithId(2); // 解盘: the diagnosis of the stock
		assertTrue(MarketScreens.until(() -> MarketScreens.find(quote.findContentViewById(R.id.info_diagonse), false, s -> s.contains("分")) != null));
		assertTrue(quote.findContentViewById(R.id.info_jp).isShown());
		panels.selectMenuItemWithId(3); // 简介: the company's F10 summary
		assertTrue(MarketScreens.until(() -> MarketScreens.find(quote.getView(), false, s -> s.contains("茅台酒及系列酒的生产与销售")) != null));
	}

	@Test
	public void quotaEditorChangeReachesChart() throws Exception {
		FragQuote quote = openQuote(600519);
		View page = quote.getView();
		CPicHis his = inTree(page, CPicHis.class);
		((CMenuBarView) inTree(page, CPichisGroup.class).findViewById(R.id.quote_tab_bar)).selectMenuItemWithId(0); // 日K
		final CTrlPichisArea bars = (CTrlPichisArea) his.findViewById(R.id.pichis_main);
		assertTrue(MarketScreens.until(() -> bars.getDataType() == 0 && bars.getItemCount() == 13));

		// a tap on the indicator name lists the indicators, whose last row opens the editor; 均线 (MA) first period 5 -> 7
		his.findViewById(R.id.indSelecter).performClick();
		ListView indicators = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int last = indicators.getAdapter().getCount() - 1;
		View row = indicators.getAdapter().getView(last, null, indicators);
		assertEquals("指标设置", ((TextView) row).getText().toString());
		indicators.performItemClick(row, last, last);
		PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(bubble instanceof CBubbleWindow && bubble.isShowing());
		bubble.getContentView().findViewById(R.id.ind_kma).performClick();
		MarketScreens.idle(1); // the editor builds its rows once laid out
		((EditText) bubble.getContentView().findViewById(R.id.quota_editor)).setText("7");
		bubble.getContentView().findViewById(R.id.quota_settings_details_btn_back).performClick();
		bubble.dismiss();

		// the chart asks again with MA7: the stand-in's line is the mean of the last seven closes
		final CGoods goods = DataCenter.getInstance().getGoods(600519);
		assertTrue(MarketScreens.until(() -> {
			CGoodsKLineData k = goods.getKLineData((short) 0, (byte) 0, CPicHis.m_indType);
			return k.mainInd.days.size() == 13 && ((CDayData.CDayInd) k.mainInd.days.lastElement()).values[0] == 1602791;
		}));
		assertEquals(7, CDayData.indParams.get(1).params[0]);
	}
}
