/*
 * Builds the cell map for one goods item's quote panel: a body table keyed from 1000 and a side
 * bar keyed from 2000, each cell a ColorTextExt with text, font size and color. The body layout
 * depends on whether the goods is an option, a warrant or other, and the side-bar fields depend on
 * its market. All text goes through one static QuoteFormatter whose fields are set just before
 * each columnTitle or formatValue call. bodyCount and footerCount are overwritten on each call, so
 * callers read them after buildColumnMap.
 */
package cn.galvizo;

import android.content.Context;

import com.galvizo.data.ColorTextExt;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CGoods;

import java.util.HashMap;

/**
 * 将商品的数据填入列表中
 */
public final class QuoteColumns {
	/**
	 * Font sizes are read from StyleConfig once, when the class is loaded.
	 */
	private static int titleFontSize = StyleConfig.g_fontWDPKTitleTextSize;
	private static int contentFontSize = StyleConfig.g_fontWDPKContentTextSize;
	public static int borderColor = StyleConfig.g_rgbBorder;

	private static com.galvizo.data.quote.QuoteFormatter quoteFormatter = new com.galvizo.data.quote.QuoteFormatter();
	/**
	 * Bound to the shared formatter; only the side bar uses it for value colors.
	 */
	private static com.galvizo.data.quote.QuoteCell columnFormatter = new com.galvizo.data.quote.QuoteCell(
			quoteFormatter);

	/**
	 * Row counts of the body and side bar from the last buildColumnMap call.
	 */
	public static int bodyCount = 11, footerCount = 7;

	// 各类商品的字段类型
	private static short[] baseColumns = { 49, 50, 30, 91, 6, 5, 29},
			secondaryColumns = { 39, 30, 49, 50, 6, 5, 40, 1029},
			sectorColumns = { 56, 76, 57, 77, 58, 78, 59, 79, 60, 80, 61, 81, 62, 82, 63, 83, 64, 84, 65, 85},
			warrantColumns = { 0, 41, 1, 42, 3, 5, 4, 6, 40, 97, 98, 99},
			hkColumns = { 14, 13, 12, -11, 16, 17, 18, 19, 49, 50, 1029, -5},
			optionColumns = { 60, 61, 1, 3, 5, 4, 1027, 40, 6, 46};
	private static short[] unusedColumns = { 1, 3, 5, 4, 1027, 94, 6, 91, 40, 91, 92, -5, 1029};
	private static short[] bidAskColumns = { 56, 76, 57, 77, 58, 78, 59, 79, 60, 80, 61, 81, 62, 82, 63, 83, 64, 84, 65, 85};
	/**
	 * Palette passed to getPaletteColor; buildColumnMap rebuilds it per call, keeping rise, fall
	 * and equal at entries 1 to 3 and the theme text color elsewhere.
	 */
	private static int[] priceColors = { StyleConfig.g_rgbWDPKTitleNormal, StyleConfig.g_rgbRise,
			StyleConfig.g_rgbFall, StyleConfig.g_rgbEqual, StyleConfig.g_rgbWDPKTitleNormal, StyleConfig.g_rgbWDPKTitleNormal,
			StyleConfig.g_rgbWDPKTitleNormal, StyleConfig.g_rgbWDPKTitleNormal, StyleConfig.g_rgbWDPKTitleNormal, };

	/**
	 * 构造整个五档的数据（包括标题）
	 * 
	 * @param context
	 * @param goods
	 * @return HashMap<Integer, ColorTextExt>
	 */
	public static HashMap<Integer, ColorTextExt> buildColumnMap(Context context, CGoods goods) {
		// A null goods yields null, not an empty map.
		if (goods == null)
			return null;
		
		priceColors = new int[] {ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText),
								StyleConfig.g_rgbRise,
                                StyleConfig.g_rgbFall,
                                StyleConfig.g_rgbEqual,
                                ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText),
				ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText),
                ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText),
                ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText),
                ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText)};


		HashMap<Integer, ColorTextExt> map = new HashMap<Integer, ColorTextExt>();

		// Title bar
		String text = goods.isBidAsk() ? "买卖档" : "五档", field;

		// Main
		int start = 2000;// 盘口
		ColorTextExt colorTextExt = new ColorTextExt(titleFontSize, "盘口", ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText));
		map.put(start, colorTextExt);

		start = 1000;// 五档
		colorTextExt = new ColorTextExt(titleFontSize, text, ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText));
		map.put(start, colorTextExt);

		quoteFormatter.market = goods.goodsId;

		int index, type;
		short[] columns;
		com.galvizo.data.quote.QuoteCell cell;

		// Options get one field per row, with a third column only in rows 0 and 1, so bodyCount is
		// the full list length.
		if (com.galvizo.data.quote.QuoteFormatter.isOption(goods.goodsId)) {
			quoteFormatter.digits = goods.optionDigits;// 小数点位数

			columns = columnsFor(goods);
			start = 1000;// 五档
			bodyCount = columns.length;// 添加列表列数

			cell = new com.galvizo.data.quote.QuoteCell();
			cell.setData(quoteFormatter);

			for (index = 0; index < bodyCount; ++index) {
				if (index < 2) {
					quoteFormatter.fieldType = columns[index];// 字符串类型
					quoteFormatter.value = goods.getFieldValue(quoteFormatter.fieldType);// 数据

					type = quoteFormatter.fieldType;

					// Types 60 and 61 look up their title under type + 200, while the value still
					// uses the plain type.
					if (61 == type || 60 == type)
						type = (short) (type + 200);

					// 标题
					field = quoteFormatter.columnTitle((short) (type),
							Integer.MAX_VALUE)
							+ "　 ";
					map.put(start + 10 + index * 10 + 1, new ColorTextExt(
							contentFontSize, field, ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText)));

					// 内容值
					field = quoteFormatter.formatValue();
					map.put(start + 10 + index * 10 + 2, new ColorTextExt(
							contentFontSize, field, cell
									.getPaletteColor(priceColors)));

					// 第三列内容值
					field = null;
					// Rows 0 and 1 add fields 80 and 81 as column 3; with optionColumns, row 0
					// pairs 60 with 80 at keys 1011, 1012 and 1013.
					if (index == 0) {
						quoteFormatter.fieldType = 80;
						quoteFormatter.value = goods
								.getFieldValue(quoteFormatter.fieldType);
						field = quoteFormatter.formatValue();
					} else if (index == 1) {
						quoteFormatter.fieldType = 81;
						quoteFormatter.value = goods
								.getFieldValue(quoteFormatter.fieldType);
						field = quoteFormatter.formatValue();
					}

					map.put(start + 10 + index * 10 + 3, new ColorTextExt(
							contentFontSize, field, cell
									.getPaletteColor(priceColors)));
				} else {
					quoteFormatter.fieldType = columns[index];// 字符串类型
					quoteFormatter.value = goods.getFieldValue(quoteFormatter.fieldType);// 数据

					type = quoteFormatter.fieldType;

					// 标题
					field = quoteFormatter.columnTitle((short) (type),
							Integer.MAX_VALUE)
							+ "　 ";
					map.put(start + 10 + index * 10 + 1, new ColorTextExt(
							contentFontSize, field, ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText)));
					// 内容值
					field = quoteFormatter.formatValue();
					map.put(start + 10 + index * 10 + 2, new ColorTextExt(
							contentFontSize, field, cell
									.getPaletteColor(priceColors)));
				}

			}
		}

		else if (!com.galvizo.data.quote.QuoteFormatter.isWarrant(goods.goodsId)) {
			quoteFormatter.digits = goods.digits;// 小数点位数

			columns = columnsFor(goods);

			cell = new com.galvizo.data.quote.QuoteCell();
			cell.setData(quoteFormatter);

			start = 1000;// 五档

			bodyCount = columns.length / 2;// 添加列表列数
			for (index = 0; index < columns.length; index += 2) {
				// 标题
				type = columns[index];
				quoteFormatter.fieldType = (short) (type);// 字符串类型
				quoteFormatter.value = goods.getFieldValue(quoteFormatter.fieldType);// 数据
				// The row title is looked up under the first field's type + 100.
				field = quoteFormatter.columnTitle((short) (type + 100),
						Integer.MAX_VALUE)
						+ "   ";
				// Example: index 2 is row 1, so its title goes to 1021, and columns[2] and
				// columns[3] land at 1022 and 1023.
				map.put(start + 10 + index / 2 * 10 + 1, new ColorTextExt(
						contentFontSize, field, ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText)));

				if (com.galvizo.data.quote.QuoteFormatter.isOption(goods.goodsId)
						&& 81 != type && 61 != type && 80 != type && 60 != type)
					field = "--";
				else
					field = quoteFormatter.formatValue();
				// 第一列内容值
				map.put(start + 10 + index / 2 * 10 + 2, new ColorTextExt(
						contentFontSize, field, cell
								.getPaletteColor(priceColors)));

				// Needs an even-length list, which bidAskColumns and sectorColumns both are.
				type = columns[index + 1];
				// 第二列内容值
				quoteFormatter.fieldType = (short) (type);// 字符串类型
				quoteFormatter.value = goods.getFieldValue(quoteFormatter.fieldType);// 数据

				if (com.galvizo.data.quote.QuoteFormatter.isOption(goods.goodsId)
						&& 81 != type && 61 != type && 80 != type && 60 != type)
					field = "--";
				else
					field = quoteFormatter.formatValue();

				map.put(start + 10 + index / 2 * 10 + 3, new ColorTextExt(
						contentFontSize, field, cell
								.getPaletteColor(priceColors)));
			}

		}

		// Digits are set again because warrant goods skip both body branches.
		if (com.galvizo.data.quote.QuoteFormatter.isOption(goods.goodsId))
			quoteFormatter.digits = goods.optionDigits;// 小数点位数
		else
			quoteFormatter.digits = goods.digits;// 小数点位数
		// 添加列表列数
		if (com.galvizo.data.quote.QuoteFormatter.isWarrant(goods.goodsId)
				|| com.galvizo.data.quote.QuoteFormatter.usesWarrantFields(goods.goodsId)) {
			columns = warrantColumns;// 权证
		} else if (com.galvizo.data.quote.QuoteFormatter.isHongKong(goods.goodsId))
			columns = hkColumns;// 港股
		else if (com.galvizo.data.quote.QuoteFormatter.isFutures(goods.goodsId))
			columns = secondaryColumns;// 期货、期权
		else
			columns = baseColumns;// 其他
		// 添加列表列数
		footerCount = columns.length;

		// Side bar
		start = 2000;// 盘口

		int endIndex = columns.length;
		for (index = 0; index < endIndex; ++index) {
			quoteFormatter.fieldType = columns[index];// 字符串类型
			quoteFormatter.value = goods.getFieldValue(quoteFormatter.fieldType);// 数据
			type = quoteFormatter.fieldType;

			// Types 92, 6 and 12 take their title from type + 100, and side-bar titles pass 2
			// instead of Integer.MAX_VALUE to columnTitle.
			if (92 == type || 6 == type || 12 == type)
				type = (short) (type + 100);

			field = quoteFormatter.columnTitle((short) type, 2)
					+ "　 ";
			map.put(start + 10 + (index * 10) + 1, new ColorTextExt(
					contentFontSize, field, ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartContentText)));

			String temp = quoteFormatter.formatValue();// 数据
			field = temp;
			// Side-bar colors come from columnFormatter, while body cells use a fresh QuoteCell
			// given the same formatter through setData.
			map.put(start + 10 + (index * 10) + 2, new ColorTextExt(
					contentFontSize, field, columnFormatter.getPaletteColor(priceColors)));
		}

		return map;
	}

	/**
	 * 根据商品信息组装 数据field
	 * 
	 * @param goods
	 * @return short[]
	 */
	private static short[] columnsFor(CGoods goods) {
		// Bid/ask goods take bidAskColumns before any market check, so an option with bid/ask data
		// gets the 20-field list in the option branch.
		if (goods.isBidAsk()) {
			return bidAskColumns;
		} else if (com.galvizo.data.quote.QuoteFormatter.isOption(goods.goodsId)) {
			return optionColumns;
		} else if (com.galvizo.data.quote.QuoteFormatter.isWarrant(goods.goodsId)) {
			return warrantColumns;
		} else {
			return sectorColumns;
		}
	}
}
