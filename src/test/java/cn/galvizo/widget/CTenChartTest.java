/*
 * Fills a goods' level-10 data and ten-level book by hand and passes them to CTenChart.updateBy.
 * Each cell is then read back through the chart's adapter, which writes formatted amounts,
 * per-order averages, prices and volumes into a shared CChartTextWrapper. The chart is then drawn
 * into a canvas that records every drawText string, to show the same values reach the grid. A
 * second test checks that the row under the deal list calls its "more" listener.
 */
package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.galvizo.newer.R;

import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsQuote10Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 10-level order book filled from the goods' level-10 data; the deal list beside it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CTenChartTest {

	@Test
	public void fillsOrderGridAndSummaryFromQuote10Data() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CGoods goods = new CGoods(600000, "浦发银行");
		goods.digits = 2;
		CGoodsQuote10Data q10 = goods.getQuote10Data();
		q10.buyCount = 3;
		// With digits 2, the amount 123456 is 1234.56 and is rounded to "1235". The amounts 520
		// and 1250 keep decimals and drop trailing zeros, giving "5.2" and "12.5".
		q10.buyPrices = new int[] { 123456, 520, 1250 };
		q10.sellCount = 2;
		q10.sellPrices = new int[] { 100, 200 };
		// Slot 9 is the total that is divided by the three buy orders; 1234 * 3 makes the quotient
		// exactly 1234.
		q10.statVolumes[9] = new XInt32(1234 * 3);
		// ten-level book as BitDecoder stores it: slots 0..9 buy 10..1, 10..19 sell 1..10
		goods.levelPrices[7] = 10230;
		// A volume of 4500 is shown as "45" and 700 as "7", so book volumes are displayed divided
		// by 100.
		goods.levelVolumes[7] = new XInt32(4500);
		goods.levelPrices[11] = 10260;
		goods.levelVolumes[11] = new XInt32(700);

		CTenChart chart = new CTenChart(activity);
		chart.updateBy(goods, q10.sellCount, q10.sellPrices, q10.buyCount, q10.buyPrices);
		// updateBy also marks the goods as having asked for level-10 data.
		assertTrue(goods.quote10Requested);

		CTenChartAdapter adapter = chart.getAdapter();
		// One wrapper is reused for every query, and each call overwrites its text.
		CChartTextWrapper cell = new CChartTextWrapper();
		// amounts of 100 and more are rounded to whole hands, smaller ones keep two decimals
		adapter.getAmountAtPosition(0, CTenChart.TYPE_BUY, cell);
		assertEquals("1235", cell.text);
		adapter.getAmountAtPosition(1, CTenChart.TYPE_BUY, cell);
		assertEquals("5.2", cell.text);
		adapter.getAmountAtPosition(2, CTenChart.TYPE_BUY, cell);
		assertEquals("12.5", cell.text);
		// The sell deal count comes from sellCount, 2.
		adapter.getDealForInfo(CTenChart.TYPE_SELL, cell);
		assertEquals("2", cell.text);
		// 3702 hundredths over 3 orders: 12.34 per order, shown to one decimal
		adapter.getAmountOfPerDeal(CTenChart.TYPE_BUY, cell);
		assertEquals("12.3", cell.text);
		adapter.getPriceAtLevel(CTenChart.LEVEL_3, CTenChart.TYPE_BUY, cell);
		assertEquals("10.23", cell.text);
		adapter.getAmountAtLevel(CTenChart.LEVEL_3, CTenChart.TYPE_BUY, cell);
		assertEquals("45", cell.text);
		adapter.getPriceAtLevel(CTenChart.LEVEL_2, CTenChart.TYPE_SELL, cell);
		assertEquals("10.26", cell.text);
		adapter.getAmountAtLevel(CTenChart.LEVEL_2, CTenChart.TYPE_SELL, cell);
		assertEquals("7", cell.text);
		// Buy level 4 falls on a book slot this test never set, so the placeholder "--" is shown.
		adapter.getPriceAtLevel(CTenChart.LEVEL_4, CTenChart.TYPE_BUY, cell);
		assertEquals("--", cell.text);

		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 400);
		final List<String> drawn = new ArrayList<String>();
		// Only this drawText overload is recorded; each string is kept and then really drawn.
		chart.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
				super.drawText(text, x, y, paint);
			}
		});
		// the grid shows the book's levels: buy 3 at 10.23 for 45 hands, sell 2 at 10.26 for 7
		assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("10.23", "45", "10.26", "7", "1235")));

		// 12.97 per order rounds up to the next whole value, not "12.10"
		q10.statVolumes[9] = new XInt32(1297 * 3);
		adapter.getAmountOfPerDeal(CTenChart.TYPE_BUY, cell);
		assertEquals("13", cell.text);
	}

	@Test
	public void tappingMoreUnderTheDealsAsksForMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CBargainView deals = new CBargainView(activity);
		final int[] asked = { 0 };
		deals.setOnClickMoreButtonListener(new CBargainView.OnClickMoreButtonListener() {
			@Override
			public void onClickMoreButton(View v) {
				asked[0]++;
			}
		});
		activity.setContentView(deals);
		// The label found by this id is a child of the clickable row, so the click goes to its
		// parent.
		TextView more = (TextView) deals.findViewById(R.id.item_groupname);
		assertTrue(more.isShown());
		((View) more.getParent()).performClick();
		assertEquals(1, asked[0]);
	}
}
