package com.galvizo.data.quote;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quote values the screens read from a goods, and the quote data DataCenter hands on in bundles. */
@RunWith(RobolectricTestRunner.class)
public class QuoteModelTest {

	private static <T> T parcel(android.os.Parcelable p, android.os.Parcelable.Creator<T> creator) {
		Parcel out = Parcel.obtain();
		p.writeToParcel(out, 0);
		out.setDataPosition(0);
		T t = creator.createFromParcel(out);
		out.recycle();
		return t;
	}

	@Test
	public void changeAndRateAgainstThePreviousCloseRoundHalfAwayFromZero() {
		CGoods g = new CGoods(600000, "浦发银行");
		g.preClose = 10000;
		g.price = 10123;
		assertEquals(123, g.getFieldValue((short) 41));
		assertEquals(123, g.getFieldValue((short) 42));
		g.price = 9876;
		assertEquals(-124, g.getFieldValue((short) 42));
		g.price = 0;
		assertEquals(0, g.getFieldValue((short) 41));
		// Funds of the 400/401 ranges compare with their own previous close.
		CGoods fund = new CGoods(4000123, "f");
		fund.preClose = 1000;
		fund.fundPreClose = 2000;
		fund.price = 2100;
		assertEquals(500, fund.getFieldValue((short) 42));
	}

	@Test
	public void goodsAndKLineDataSurviveABundle() {
		CGoods g = new CGoods(1399001, "深证成指");
		g.price = 12345;
		g.levelPrices[3] = 12300;
		g.volume.setValue(777);
		CGoods back = parcel(g, CGoods.CREATOR);
		assertEquals(1399001, back.goodsId);
		assertEquals("深证成指", back.name);
		assertEquals(12300, back.levelPrices[3]);
		assertEquals(777, back.volume.getValue());

		CGoodsKLineData k = new CGoodsKLineData();
		k.goodsList.add(new CGoodsInfo(1, 20260101L, 5, "a", "x"));
		k.goodsList.add(new CGoodsInfo(2, 20260102L, 6, "b", "y"));
		CDayData.CDayValue day = new CDayData.CDayValue();
		day.date = 20260102;
		day.high = 11;
		k.dayList.add(day);
		CGoodsKLineData kb = parcel(k, CGoodsKLineData.CREATOR);
		assertEquals(2, kb.goodsList.size());
		assertEquals(1, kb.getCount());
		assertEquals(11, ((CDayData.CDayValue) kb.dayList.get(0)).high);
	}
}
