/*
 * Builds a request whose body is a single zero int, then parses the reply into totals plus six
 * goods records, or eight when cmd is 3203 or higher. Each record carries a goods id, name, amount
 * and encoded fund flow. Names and fund flow are written onto goods entries fetched from
 * DataCenter. Totals and the id and amount arrays go to the param only when it is a
 * YMGridBigAmtDataParam.
 */
package cn.galvizo;

import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGridBigAmtDataParam;

public class GridBigAmtRequest extends BasePackage {
	protected static final String logTag = GridBigAmtRequest.class
			.getSimpleName();
	/**
	 * Sized for the largest reply of eight records; with cmd below 3203 only slots 0 to 5 are
	 * refilled, and slots 6 and 7 keep their previous contents.
	 */
	protected int[] goodIds = new int[8];
	protected int[] amounts = new int[8];

	private YMGridBigAmtDataParam bigAmtParam;

	public GridBigAmtRequest(YMDataParam dataParam) {
		super(dataParam);
		// For any other param type bigAmtParam stays null, so parsing still updates goods entries
		// but stores no totals or arrays.
		if (dataParam instanceof YMGridBigAmtDataParam) {
			this.bigAmtParam = (YMGridBigAmtDataParam) dataParam;
		}
	}

	@Override
	public final void writeBody(PackedOutputStream output) {
		try {

			output.writeInt(0);

		} catch (Exception ex) {
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream input) {
		boolean ret = false;
		// Any read failure is swallowed and leaves ret false, but records already read stay
		// applied to goods and to the arrays.
		try {
			// 总手
			int totalHand = input.readInt();
			if (this.bigAmtParam != null)
				bigAmtParam.setTotalHand(totalHand);

			// 总金额
			int totalAmount = input.readInt();
			if (this.bigAmtParam != null)
				bigAmtParam.setTotalAmount(totalAmount);

			if (this.bigAmtParam != null) {
				bigAmtParam.setGoodsIds(goodIds);
				bigAmtParam.setAmounts(amounts);
			}

			DataCenter dataCenter = DataCenter.getInstance();
			CGoods goods = null;
			for (int i = 0; i < 6; i++) {
				goodIds[i] = input.readInt();
				goods = dataCenter.getOrCreateGoods(goodIds[i]);
				goods.name = input.readString();
				amounts[i] = input.readInt();

				// Fund flow arrives as a raw int that XInt32 decodes before it is stored.
				XInt32 xInt32 = new XInt32(input.readInt());
				goods.fundFlow = xInt32.decode();
				
			}
			// cmd is inherited; for 3203 and above two more records follow in the same layout,
			// filling slots 6 and 7.
			if (cmd >= 3203)// 3203及以上多两项
			{
				for (int i = 6; i < 8; i++) {
					goodIds[i] = input.readInt();
					goods = dataCenter.getOrCreateGoods(goodIds[i]);
					goods.name = input.readString();
					amounts[i] = input.readInt();
					
					XInt32 xInt32 = new XInt32(input.readInt());
					goods.fundFlow = xInt32.decode();
					
					
				}
			}
			ret = true;
		} catch (Exception ex) {
		}
		return ret;
	}
}
