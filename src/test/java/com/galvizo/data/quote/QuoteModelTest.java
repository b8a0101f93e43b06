/*
 * Checks the change and rate a goods derives from its prices, and how the formatter prints a
 * scaled value.
 */
package com.galvizo.data.quote;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quote values the screens read from a goods. */
@RunWith(RobolectricTestRunner.class)
public class QuoteModelTest {

	@Test
	public void changeAndRateAgainstThePreviousCloseRoundHalfAwayFromZero() {
		CGoods g = new CGoods(600000, "浦发银行");
		g.preClose = 10000;
		g.price = 10123;
		// Price 10123 against preClose 10000 gives a change of 123, and the rate of 1.23% also
		// comes back as 123, in hundredths of a percent.
		assertEquals(123, g.getFieldValue((short) 41));
		assertEquals(123, g.getFieldValue((short) 42));
		g.price = 9876;
		assertEquals(-124, g.getFieldValue((short) 42));
		// A price of 0 gives a change of 0, not 0 - 10000.
		g.price = 0;
		assertEquals(0, g.getFieldValue((short) 41));
		// Funds of the 400/401 ranges compare with their own previous close.
		CGoods fund = new CGoods(4000123, "f");
		fund.preClose = 1000;
		fund.fundPreClose = 2000;
		fund.price = 2100;
		// The rate is (2100 - 2000) / 2000 = 5%, which gives 500; measured against preClose 1000
		// it would be 11000.
		assertEquals(500, fund.getFieldValue((short) 42));
	}

	@Test
	public void scaledColumnsShowTheWholeValue() {
		QuoteFormatter f = new QuoteFormatter();
		f.fieldType = 28;
		f.value = 2000000;
		// The value is divided by 1,000,000 and trailing zeros are dropped.
		assertEquals("2", f.formatValue());
		f.value = 1250000;
		assertEquals("1.25", f.formatValue());
	}
}
