/*
 * Requests a page of trade ticks for one goods and decodes the reply into the goods' CGoodsBarData
 * vector. writeBody sends the goods id, a flag, a start index and a count. parseReply makes sure
 * the bar data exists, empties its vector and checks the echoed goods id. It then uses the flag
 * byte to set or clear goods flag 32, optionally read a header, and decode a tick list whose times
 * and prices are coded relative to the previous tick. Each tick is inserted at the front, so the
 * vector holds them in reverse of decode order.
 */
package cn.galvizo;

import com.galvizo.BitEncode.BitDecoder;
import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoodsBar;
import com.galvizo.data.quote.CGoodsBarData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.quote.YMGoodsBargainParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.util.Vector;

public class GoodsBargainHandler extends GoodsDataHandler {

	/** 参数 */
	private YMGoodsBargainParam bargainParam;

	/**
	 * 创建一个请求参数
	 */
	public GoodsBargainHandler(YMGoodsDataParam aParam) {
		super(aParam);
		if (aParam instanceof YMGoodsBargainParam) {
			bargainParam = (YMGoodsBargainParam) aParam;
		}
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		try {
			aOut.writeInt(goods.goodsId);
			aOut.writeByte(bargainParam.flag);
			aOut.writeInt(bargainParam.startIndex);
			DebugConfig.trace();
			aOut.writeShort(bargainParam.count);
			DebugConfig.trace();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		boolean isSuccess = false;
		byte cUpdateFlag = 0;
		CGoodsBarData barData = goods.getBarData();
		Vector<CGoodsBar> v = null;
		if (barData != null) {
			v = barData.bars;

		} else {
			// Bar data is created on first use so that the goods and this method share the same
			// object.
			goods.setBarData(new CGoodsBarData());
			barData = goods.getBarData();
			v = barData.bars;

		}
		if (v == null) {
			v = new Vector<CGoodsBar>();
		}
		if (v == null) {
			return false;
		}
		// The vector is emptied before reading, so a mismatched or failed reply leaves it empty.
		v.removeAllElements();
		try {
			int id = aIn.readInt();
			// A reply for another goods id is skipped without further reads but still counts as
			// success.
			if (id == goods.goodsId) {
				cUpdateFlag = aIn.readByte();
				// Bit 0x01 is mirrored into goods flag 32, set or cleared on every matching reply.
				if ((cUpdateFlag & 0x01) != 0) {
					goods.setFlag((short) 32);
				} else {

					goods.clearFlag((short) 32);
				}
				if ((cUpdateFlag & 0x02) != 0) {

					// This header is read with plain stream reads, which is why it comes before
					// the BitDecoder is created on the same stream.
					if ((cUpdateFlag & 0x08) != 0) {
						goods.barState = 0;
						goods.totalCount = aIn.readInt();

						goods.name = aIn.readString();
					}

					BitDecoder dr = new BitDecoder(aIn);

					barData.barTotal = dr.decodeValue(BitDecoder.tableBigB, null, false);
					DebugConfig.trace();
					byte is_clear = (byte) dr.readBits(1, true);
					if (is_clear != 0) {
						v.removeAllElements();
					}
					// 判断价格精度
					byte cPrice = (byte) dr.readBits(1, true);
					if (cPrice == 0) {
						goods.priceUnit = 1;
					} else {
						goods.priceUnit = 10;
					}
					barData.barStart = dr.decodeValue(BitDecoder.tableBigB, null, false);
					int nCurTime = 0;
					XInt32 iCurrentPrice_1 = new XInt32();
					XInt32 iPrevisePrice = new XInt32();
					int nGBCount = dr.decodeValue(BitDecoder.tableT, null,
							false);
					int nLastTime = 0;
					for (int i = 0; i < nGBCount; i++) {
						CGoodsBar cGB = new CGoodsBar();
						XInt32 iCurrentPrice = new XInt32();

						// The first tick carries an absolute 18-bit time and an absolute price
						// value; later ticks add a tableU seconds delta to the previous tick's
						// time and decode the price relative to the previous nCurTime.
						if (i == 0) {

							cGB.setTime(dr.readBits(18, true));
							nCurTime = dr.decodeValue(BitDecoder.tableBigN, null,
									false);
						} else {
							cGB.setTime(QuoteFormatter.addSeconds(nLastTime,
									dr.decodeValue(BitDecoder.tableU, null, false)));
							nCurTime = dr
									.decodeValue(BitDecoder.tableJ,
											nCurTime, false);
						}
						// The stored price is the decoded value times the unit, e.g. 1234 with
						// unit 10 gives 12340.
						cGB.setPrice(goods.priceUnit * nCurTime);

						// Non-fund goods carry volume, amount and a 2-bit kind; subtracting 1 maps
						// the kind bits into the range -1 to 2.
						if (!QuoteFormatter.isFundCode(goods.goodsId)) {
							cGB.setVolume(dr.decodeValue(BitDecoder.tableBigO, null,
									false));
							iCurrentPrice = dr.decodeXInt(BitDecoder.tableL,
									null);
							cGB.setAmount(iCurrentPrice.decode());
							cGB.setKind((byte) (dr.readBits(2, true) - 1));
						} else {

							iCurrentPrice = dr.decodeXInt(BitDecoder.tableN,
									null);
							cGB.setAmount(iCurrentPrice.decode());
							cGB.setKind((byte) (dr.readBits(2, true) - 1));
							// Fund ticks carry a running total: the first tick reads a base and a
							// current value, and later ticks decode the current value relative to
							// the previous one. The volume is the difference, e.g. base 100 then
							// 130 gives 30, and a next value of 150 gives 20.
							if (i == 0) {
								iCurrentPrice_1 = dr.decodeXInt(
										BitDecoder.tableN, null);
								iPrevisePrice = dr.decodeXInt(
										BitDecoder.tableN, null);
							} else {
								iPrevisePrice = dr.decodeXInt(
										BitDecoder.tableN, iCurrentPrice_1);
							}
							cGB.setVolume(iPrevisePrice.decode() - iCurrentPrice_1.decode());

							iCurrentPrice_1 = iPrevisePrice;
						}

						// Inserting at index 0 reverses the decode order.
						v.insertElementAt(cGB, 0);
						nLastTime = cGB.getTime();
					}
				}
			}
			// Success is set whenever nothing threw, including a skipped goods id or an empty flag
			// byte.
			isSuccess = true;

		} catch (Exception e) {
		}
		return isSuccess;
	}

}
