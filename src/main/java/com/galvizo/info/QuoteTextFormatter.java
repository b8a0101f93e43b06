package com.galvizo.info;

import android.widget.TextView;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

/**
 * Puts one quote field of a goods into a TextView, formatted as the quote tables format it, and
 * coloured up/down/flat when asked (hot sectors, sector details, sector gatherings).
 */
public final class QuoteTextFormatter {

	private QuoteTextFormatter() {
	}

	public static void setFieldText(TextView view, CGoods goods, short field, boolean colored) {
		if (view == null) {
			return;
		}
		if (goods == null) {
			view.setText("--");
			return;
		}
		QuoteFormatter formatter = new QuoteFormatter();
		formatter.market = goods.goodsId;
		formatter.digits = QuoteFormatter.isFundCode(goods.goodsId) ? (int) goods.fundPreClose : goods.preClose;
		formatter.fieldType = field;
		formatter.value = goods.getFieldValue(field);
		formatter.suspended = goods.suspended;
		view.setText(formatter.formatValue());
		if (colored) {
			view.setTextColor(new QuoteCell(formatter).getColor());
		}
	}
}
