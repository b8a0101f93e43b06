package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.galvizo.data.ColorText;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsKLineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The K-line chart drawn from K-line data with its moving averages and an indicator. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CTrlPichisWithVolumnTest {

	private static final int DAYS = 40;

	/** Days rising by 10 a day from 1000; the last day falls from 1500 to 1300. */
	private static CGoodsKLineData klineData() {
		CGoodsKLineData data = new CGoodsKLineData();
		data.type = 0;
		data.mainInd.type = 1;
		data.mainInd.params = new int[] { 5, 10 };
		data.extraInd.type = 3;
		data.extraInd.params = new int[] { 0 };
		for (int i = 0; i < DAYS; i++) {
			CDayData.CDayValue day = new CDayData.CDayValue();
			day.date = 20150101 + i;
			day.open = 1000 + 10 * i;
			day.close = day.open + 5;
			day.high = day.close + 5;
			day.low = day.open - 5;
			if (i == DAYS - 1) {
				day.open = 1500;
				day.close = 1300;
				day.high = 1510;
				day.low = 1290;
			}
			data.dayList.add(day);
			CDayData.CDayInd ma = new CDayData.CDayInd();
			ma.date = day.date;
			ma.values = new long[] { day.close - 20, day.close - 40 };
			data.mainInd.days.add(ma);
			CDayData.CDayInd macd = new CDayData.CDayInd();
			macd.date = day.date;
			macd.values = new long[] { (i % 2 == 0 ? 1 : -1) * 500 };
			data.extraInd.days.add(macd);
		}
		return data;
	}

	/** The view laid out at w x h and drawn into a bitmap. */
	static Bitmap draw(View view, int w, int h) {
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void drawsCandlesAndTheIndicatorPanel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CTrlPichisWithVolumn chart = new CTrlPichisWithVolumn(activity);
		chart.setM_goods(new CGoods(600000, "浦发银行"));
		chart.setWidthPerDay(6);
		chart.setAxeP(new int[] { 1600, 1300, 1000 });
		chart.setIndAxeP(new long[] { 600, 0, -600 });
		chart.setVolumnAxeP(new long[] { 600, 0, -600 });
		chart.setPreferredDisplayForm(CTrlPichisWithVolumn.VISUAL_PRIORITY_TO_IND);
		chart.setVolVisibility(true);
		chart.setGoodsKLineData(klineData());
		Bitmap bitmap = draw(chart, 300, 400);

		assertEquals(0, chart.getM_nFirst());
		assertEquals(DAYS, chart.getDayData().size());
		// the last (falling) day is a filled body between open 1500 and close 1300
		int x = (int) chart.Pos2X(DAYS - 1);
		int y = (int) ((chart.Price2Y(1500) + chart.Price2Y(1300)) / 2);
		assertEquals(chart.g_rgbPicFall, bitmap.getPixel(x, y));

		// the MACD line zigzags through the lower panel in the first line colour
		int lineColor = CTrlPicAreaAbstract.LINE_COLORS[0];
		int hits = 0;
		for (int py = (int) chart.volTop; py < chart.volBottom; py++) {
			for (int px = 0; px < 300; px++) {
				if (bitmap.getPixel(px, py) == lineColor) {
					hits++;
				}
			}
		}
		assertTrue("indicator line drawn: " + hits, hits > 50);
	}

	@Test
	public void crosshairFollowsPressAndTitleShowsEachAverage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CTrlPichisWithVolumn chart = new CTrlPichisWithVolumn(activity);
		chart.setWidthPerDay(6);
		chart.setAxeP(new int[] { 1600, 1300, 1000 });
		CGoodsKLineData data = klineData();
		chart.setGoodsKLineData(data);
		draw(chart, 300, 400);
		// a press on the 11th day shows the crosshair there; a new touch hides it
		MotionEvent press = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.Pos2X(10), 100, 0);
		assertTrue(chart.onPressed(press));
		assertEquals(10, chart.getCheckPos());
		chart.onTapDown();
		assertEquals(-1, chart.getCheckPos());

		List<ColorText> title = chart.getColorTextTitleArray(data.mainInd, 0);
		assertEquals(3, title.size());
		assertEquals("MA ", title.get(0).getText());
		assertTrue(title.get(1).getText(), title.get(1).getText().startsWith("5:"));
		assertTrue(title.get(2).getText(), title.get(2).getText().startsWith("10:"));

		// a line whose parameter is negative is not offered
		data.mainInd.params = new int[] { 5, -1 };
		assertEquals(2, chart.getColorTextTitleArray(data.mainInd, 0).size());
	}
}
