package cn.galvizo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.galvizo.data.AppUtil;
import com.galvizo.data.ColorTextExt;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 构建行情显示用文字
 * 
 */

public final class QuoteTextFactory {

	public static int textSizeLarge = 16;

	/**
	 * Price font size; adjustTextSizes drops it to textSizeChange on very small screens.
	 */
	public static int textSizePrice = 42;

	/** 涨跌字号 */
	public static int textSizeChange = 16;

	/** 数字指标字号 */
	public static int textSizeSmall = 14;

	public static int textSizeTiny = 12;

	public static int textSizeTitle = 16;

	public static int textSizeCaption = 14;

	static QuoteFormatter quoteItem = new QuoteFormatter();
	/**
	 * quoteCalc is built around quoteItem, and its color is read right after quoteItem is set for
	 * each price field.
	 */
	static QuoteCell quoteCalc = new QuoteCell(quoteItem);

	/**
	 * 根据屏幕初始化字号
	 */
	public static void adjustTextSizes(Activity activity) {

		// Sizes only ever decrease: a width under 540, e.g. 480, sets textSizeSmall to 12, and a
		// later call on a wider screen does not restore 14.
		if (AppUtil.getScreenWidth(activity) < 540) {
			textSizeSmall = 12;
		}

		// If either side is 260 or less, the price uses the change size, 16 by default.
		if (AppUtil.getScreenWidth(activity) <= 260 || AppUtil.getScreenHeight(activity) <= 260) {
			textSizePrice = textSizeChange;
		}
	}

	/**
	 * 构建行情显示用text列表
	 * 
	 * @param good
	 *            当前行情数据
	 */
	public static HashMap<Integer, ColorTextExt> buildQuoteTextMap(Context context, CGoods good) {
		HashMap<Integer, ColorTextExt> map = new HashMap<Integer, ColorTextExt>();

		int color = 0;
		if (null == context) {
			color = StyleConfig.g_rgbText;
		} else {
			color = ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteTextLabel);
		}

		// 行情显示 价格部分
		ColorTextExt percent = new ColorTextExt(textSizeChange, "0.0%", color);// 涨跌百分比
		ColorTextExt ud = new ColorTextExt(textSizeChange, "0.0", color);// 涨跌值
		ColorTextExt c = new ColorTextExt(textSizePrice, "0.00", color);// 当前价

		// When good is null the three price texts keep the placeholder strings and label color set
		// above.
		if (null != good) {
			quoteItem.showSign = 16;
			quoteItem.market = good.goodsId;
			quoteItem.fieldType = 0;
			if (QuoteFormatter.isFundCode(good.goodsId)) {
				// digits holds the reference price used for change and percent: fundPreClose for
				// fund codes, preClose otherwise.
				quoteItem.digits = good.fundPreClose;
			} else {
				quoteItem.digits = good.preClose;
			}
			quoteItem.suspended = good.suspended;

			// 当前价
			quoteItem.fieldType = 2;
			quoteItem.value = good.price;
			c.setText(quoteItem.formatValue());
			c.setColor(quoteCalc.getColor());

			// 涨跌值
			quoteItem.fieldType = 41;
			// The change is price minus the reference, as longs, and is 0 when either is zero;
			// e.g. price 1050 and reference 1000 give 50.
			long lUdOld = (0 == good.price || 0 == quoteItem.digits ? 0 : (long) good.price - (long) quoteItem.digits);
			quoteItem.value = lUdOld;
			ud.setText(quoteItem.formatValue());
			ud.setColor(quoteCalc.getColor());

			// 涨跌幅
			quoteItem.fieldType = 42;
			if (QuoteFormatter.isFundCode(good.goodsId)) {
				// The percent is ten thousand times the relative change, rounded half away from
				// zero by adding or subtracting 5 before the last division by 10; e.g. price 1003
				// against 1000 gives (300 + 5) / 10 = 30, and price 1 against 3 gives (-66666 - 5)
				// / 10 = -6667. A zero reference or price gives 0.
				if (good.fundPreClose > 0 && good.price != 0) {
					if (good.price - good.fundPreClose > 0)
						quoteItem.value = (int) (100000L * (good.price - good.fundPreClose) / good.fundPreClose + 5L) / 10;
					else if (good.price - good.fundPreClose < 0)
						quoteItem.value = (int) (100000L * (good.price - good.fundPreClose) / good.fundPreClose - 5L) / 10;
					else
						quoteItem.value = (int) (10000L * (good.price - good.fundPreClose) / good.fundPreClose);
				} else
				{
					quoteItem.value = 0;
				}
			} else {
				// Same rounding as the fund branch, with preClose held in digits as the reference.
				if (quoteItem.digits > 0 && good.price != 0) {
					if (good.price - quoteItem.digits > 0)
						quoteItem.value = (int) (100000L * (good.price - quoteItem.digits) / quoteItem.digits + 5L) / 10;
					else if (good.price - quoteItem.digits < 0)
						quoteItem.value = (int) (100000L * (good.price - quoteItem.digits) / quoteItem.digits - 5L) / 10;
					else
						quoteItem.value = (int) (10000L * (good.price - quoteItem.digits) / quoteItem.digits);
				} else
				{
					quoteItem.value = 0;
				}
			}

			percent.setText(quoteItem.formatValue());// 涨跌百分比
			percent.setColor(quoteCalc.getColor());

			if (quoteItem.suspended) {
				// A suspended stock gets an extra gray entry under key 5555 at price size; the
				// price entries stay.
				ColorTextExt s = new ColorTextExt(textSizePrice, "停  牌", Color.GRAY);
				map.put(5555, s);
			}

			CGoods.isTradeTime();
			if (map.containsKey(4444)) {
				map.remove(4444);
			}
		}

		map.put(1111, c);// 当前价
		map.put(2222, ud);// 涨跌值
		map.put(3333, percent);// 涨跌百分比

		int colorSmall = 0;
		if (null == context) {
			colorSmall = StyleConfig.g_rgbText;
		} else {
			colorSmall = ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteTextLabel);
		}
		// 行情显示 数字指标部分
		ColorTextExt fundVolume = new ColorTextExt(textSizeSmall, "--", colorSmall);// 资金流量
		ColorTextExt lowValue = new ColorTextExt(textSizeSmall, "--", colorSmall);// 最低价
		ColorTextExt highValue = new ColorTextExt(textSizeSmall, "--", colorSmall);// 最高价
		ColorTextExt yesterdayClose = new ColorTextExt(textSizeSmall, "--", colorSmall);// 昨收盘
		ColorTextExt bussinessVolume = new ColorTextExt(textSizeSmall, "--", colorSmall);// 成交量
		ColorTextExt spin = new ColorTextExt(textSizeSmall, "--", colorSmall);// 换手率
		ColorTextExt bargain = new ColorTextExt(textSizeSmall, "--", colorSmall);// 成交额
		ColorTextExt todayOpen = new ColorTextExt(textSizeSmall, "--", colorSmall);// 今开盘
		new ColorTextExt(textSizeSmall, "--", colorSmall);

		if (null != good) {
			// 最高价
			quoteItem.fieldType = 3;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			highValue.setText(quoteItem.formatValue());
			highValue.setColor(colorSmall);

			// 最低价
			quoteItem.fieldType = 4;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			lowValue.setText(quoteItem.formatValue());
			lowValue.setColor(colorSmall);

			// 成交量
			quoteItem.fieldType = 5;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			bussinessVolume.setText(quoteItem.formatValue());
			bussinessVolume.setColor(colorSmall);

			// 换手率
			quoteItem.fieldType = 30;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			// Special and index codes skip turnover, leaving the -- placeholder.
			if (!QuoteFormatter.isSpecialCode(good.goodsId) && !QuoteFormatter.isIndexType(good.goodsId)) {
				String swapFormat = quoteItem.formatValue();
				// A raw value above 1000 in magnitude has its formatted text reparsed and rounded
				// to a whole number, e.g. 1234.56 becomes 1235; text that is not a number is kept
				// as formatted.
				if (Math.abs(quoteItem.value) > 1000) {
					try {
						DecimalFormat wholeNumberFormat = new DecimalFormat("#0");
						String sF = wholeNumberFormat.format(Float.valueOf(swapFormat));
						spin.setText(sF);
					} catch (NumberFormatException e) {
						spin.setText(swapFormat);
					}
				} else {
					spin.setText(swapFormat);
				}
			}
			spin.setColor(colorSmall);

			// 成交额
			quoteItem.fieldType = 91;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			bargain.setText(quoteItem.formatValue());
			bargain.setColor(colorSmall);

			// 资金流量
			quoteItem.fieldType = 20;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			fundVolume.setText(quoteItem.formatValue());
			// Fund flow is the one indicator colored by sign: zero keeps the label color, positive
			// uses the up color, negative the down color.
			fundVolume.setColor(0 == quoteItem.value ? colorSmall : (quoteItem.value > 0 ? ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartTextUp) : ThemeUtil
					.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartTextDown)));

			// 今开盘
			quoteItem.fieldType = 1;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			todayOpen.setText(quoteItem.formatValue());
			todayOpen.setColor(colorSmall);

			// 昨收盘
			quoteItem.fieldType = 0;
			quoteItem.value = good.getFieldValue(quoteItem.fieldType);
			yesterdayClose.setText(quoteItem.formatValue());
			yesterdayClose.setColor(colorSmall);
		}

		// Each label key ends in 1 and its value key in 2, e.g. 111 and 112 for the open price.
		map.put(111, new ColorTextExt(textSizeSmall, "    开:", colorSmall));// 今开
		map.put(112, todayOpen);// 今开值
		map.put(141, new ColorTextExt(textSizeSmall, "昨收:", colorSmall));// 昨收
		map.put(142, yesterdayClose);// 昨收值
		map.put(211, new ColorTextExt(textSizeSmall, "    高:", colorSmall));// 高
		map.put(212, highValue);// 最高价
		map.put(221, new ColorTextExt(textSizeSmall, "    低:", colorSmall));// 低
		map.put(222, lowValue);// 最低价

		// Volume-only goods and codes passing isFiveMillionCode get no fund entries 231 and 232;
		// volume 241 and 242 are stored either way, and a null good takes the branch with fund
		// entries.
		if (null != good && (good.isVolumeOnly() || QuoteFormatter.isFiveMillionCode(good.goodsId))) {
			map.put(241, new ColorTextExt(textSizeSmall, "    量:", colorSmall));// 量
			map.put(242, bussinessVolume);// 成交量
		} else {
			map.put(231, new ColorTextExt(textSizeTiny, "资金:", colorSmall));// 资金
			map.put(232, fundVolume);// 资金值
			map.put(241, new ColorTextExt(textSizeSmall, "    量:", colorSmall));// 量
			map.put(242, bussinessVolume);// 成交量
		}

		return map;
	}
}
