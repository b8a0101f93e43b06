/*
 * Sends a goods id and fills the goods' CGoodsFinancialData from the reply: when flag bit 0x01 is
 * set it reads the name, one int per entry of itemNames, and a dividend string, which is stored
 * with a fixed prefix.
 */
package cn.galvizo;

import com.galvizo.data.quote.CGoodsFinancialData;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

public final class GoodsFinancialHandler extends GoodsDataHandler {

	/**
	 * 创建一个请求参数
	 */
	public GoodsFinancialHandler(YMGoodsDataParam aParam) {
		super(aParam);
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		try {
			aOut.writeInt(goods.goodsId);
		} catch (Exception e) {
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		boolean isSuccess = false;
		try {
			CGoodsFinancialData financialData = goods.getFinancialData();
			// A missing data object is thrown and caught below, so the method returns false.
			if (financialData == null) {
				throw new RuntimeException("financialData is null");
			}
			// Clearing happens before the id check, so a reply for another goods leaves the data
			// cleared and still returns true.
			financialData.clear();
			int id = aIn.readInt();
			if (id == goods.goodsId) {
				byte updateFlag = aIn.readByte();
				if ((updateFlag & 0x01) != 0) {
					goods.name = aIn.readString();
					// The number of ints read equals itemNames.length, so items needs at least
					// that many entries.
					for (int i = 0, n = CGoodsFinancialData.itemNames.length; i < n; i++) {
						financialData.items[i].setValue(aIn.readInt());
					}
					financialData.dividend = "【分红】 " + aIn.readString();
				}
			}
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}

}
