package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.CGoodsMinuteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The small intraday chart drawn from minute data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CCurSmallTest {

	private static CGoodsMinuteData minutes(CGoods goods, int... prices) {
		CGoodsMinuteData data = new CGoodsMinuteData(goods);
		for (int i = 0; i < prices.length; i++) {
			CGoodsMinute m = new CGoodsMinute();
			m.time = 930 + i;
			m.price.setValue(prices[i]);
			data.minutes.add(m);
		}
		return data;
	}

	@Test
	public void drawsRisingDayRedWithLastPoint() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CGoods goods = new CGoods(600000, "浦发银行");
		goods.preClose = 10000;
		CCurSmall chart = new CCurSmall(activity);
		chart.setShoudShowPoint(true);
		// flat at the close, then up to the day's high in the last minute
		chart.setRequestData(goods, minutes(goods, 10000, 10000, 10100, 10200));
		Bitmap bitmap = CTrlPichisWithVolumnTest.draw(chart, 240, 104);

		// 4 minutes spread over a 240-minute day: the last one is at x = 3 * 240 / 239; the high
		// (the largest move) reaches the top edge (padding 2)
		int lastX = Math.round(3 * 240f / 239);
		assertEquals(0xFFE33D25, bitmap.getPixel(lastX, 3));
		// the previous close is a grey dashed line (4 on, 4 off from x 0) at its price's height
		int closeY = (int) chart.priceToY(10000, 2, 102);
		int dash = bitmap.getPixel(201, closeY);
		assertTrue(Integer.toHexString(dash), Color.alpha(dash) > 0 && Color.red(dash) == Color.green(dash)
				&& Color.green(dash) == Color.blue(dash));
		assertEquals(0, bitmap.getPixel(205, closeY));
		assertEquals(0, bitmap.getPixel(201, closeY + 3));
	}

	@Test
	public void scalesSymmetricallyAroundPreviousClose() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CGoods goods = new CGoods(1, "");
		goods.preClose = 1000;
		CCurSmall chart = new CCurSmall(activity);
		chart.setRequestData(goods, minutes(goods, 1000, 950, 1020));
		// largest move is 50 below the close: -50 lands on the bottom, +50 on the top
		assertEquals(50, chart.getHalfRange());
		assertEquals(100f, chart.priceToY(950, 0, 100), 0.01f);
		assertEquals(0f, chart.priceToY(1050, 0, 100), 0.01f);
		assertEquals(50f, chart.priceToY(1000, 0, 100), 0.01f);
	}
}
