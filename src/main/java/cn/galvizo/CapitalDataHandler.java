/*
 * Sends a request for one goods id and decodes the bit-packed reply into a CCapitalData shared
 * through DataCenter, which is stored under the param's hashCode. writeBody serializes the request
 * fields of the YMCapitalDataParam. parseReply reads a flag byte; when bit 0x01 is set it decodes
 * a header and then two goods lists, a holder list and an active list, with the same record
 * layout, filling the shared CGoods objects. Decoded header values and the code arrays are also
 * written back into the param. Bit 0x02 then marks both the data and the param complete.
 */
package cn.galvizo;

import com.galvizo.BitEncode.BitDecoder;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CCapitalData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMCapitalDataParam;

public final class CapitalDataHandler extends BasePackage {

	/** 参数 */
	private YMCapitalDataParam capitalParam = null;

	/**
	 * 创建一个请求参数
	 */
	public CapitalDataHandler(YMDataParam aParam) {
		super(aParam);
		// Only a YMCapitalDataParam is kept; with any other param capitalParam stays null, and
		// both body methods use it without a check.
		if (aParam instanceof YMCapitalDataParam) {
			capitalParam = (YMCapitalDataParam) aParam;
		}
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		try {
			aOut.writeInt(capitalParam.getGoodsId());
			aOut.writeByte(capitalParam.isIncludeName() ? 1 : 0);
			aOut.writeByte(capitalParam.getBlockType());
			// The block name string is present only for a negative block type, so a reader of this
			// body must use the same rule to stay aligned.
			if (capitalParam.getBlockType() < 0) {
				aOut.writeString(capitalParam.getBlockName());
			}
			aOut.writeByte(capitalParam.getSortColumn());
			aOut.writeByte(capitalParam.getSortOrder());
			aOut.writeByte((byte) capitalParam.getDataType());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		try {
			byte cUpdateFlag = aIn.readByte();
			CCapitalData capitalData = null;
			// Bit 0x01 means a payload follows; without it nothing more is read and capitalData
			// stays null, so bit 0x02 alone changes nothing.
			if ((cUpdateFlag & 0x01) != 0) {
				DataCenter dataCenter = DataCenter.getInstance();
				capitalData = dataCenter.getCapitalData(capitalParam.hashCode());
				BitDecoder dr = new BitDecoder(aIn);
				// BitDecoder reads sequentially, so these widths and their order (2 bits, 18 bits,
				// then two tableBigB values) must match the sender exactly.
				byte cHisDataScale = (byte) dr.readBits(2, true);
				int nKLineMin = dr.readBits(18, true);
				int nNonredeemStartDate = dr.decodeValue(BitDecoder.tableBigB,
						null, false);
				int nNonredeemKeepDays = dr.decodeValue(BitDecoder.tableBigB,
						null, false);
				int nMaxHolder = capitalParam.getMaxHolder();
				int nMaxActive = capitalParam.getMaxActive();
				capitalParam.setHisDataScale(cHisDataScale);
				capitalParam.setKLineMin(nKLineMin);
				capitalParam.setStartDate(nNonredeemStartDate);
				capitalData.blockType = capitalParam.getBlockType();
				capitalData.startDate = nNonredeemStartDate;
				capitalData.kLineMin = nKLineMin;
				// goodsCount is reset and then summed over both lists, e.g. 20 holder plus 15
				// active gives 35.
				capitalData.goodsCount = 0;
				capitalData.setParam(capitalParam);
				// Each list's length is the smaller of the server value and the requested maximum,
				// e.g. server 30 and maxHolder 20 reads 20 records.
				int nCount = Math.min(nNonredeemKeepDays, nMaxHolder);
				int[] anCodes = new int[nCount];
				capitalData.goodsCount += anCodes.length;
				capitalData.holderCodes = anCodes;
				// The list is cleared so that it matches the freshly sized code array in the same
				// order.
				capitalData.holderGoods.clear();
				for (int index = 0; index < anCodes.length; index++) {
					anCodes[index] = dr.readBits(32, true);
					CGoods goods = dataCenter.getOrCreateGoods(anCodes[index]);
					capitalData.holderGoods.add(goods);
					// One bit picks a price unit of 1 or 10; both prices below are divided by it
					// with integer truncation, e.g. raw 12345 with unit 10 gives 1234.
					byte cPrice = (byte) dr.readBits(1, true);
					if (cPrice == 0) {
						goods.priceUnit = 1;
					} else {
						goods.priceUnit = 10;
					}
					// Names are present only when the request set the include-name byte, so this
					// test must match what writeBody sent.
					if (capitalParam.isIncludeName()) {
						int len = dr.decodeValue(BitDecoder.tableT, null, false);
						char[] chars = new char[len];
						for (int j = 0; j < len; j++) {
							chars[j] = (char) dr.readBits(16, true);
						}
						goods.name = new String(chars);
					}
					goods.inPrice = (int) (dr.decodeXInt(BitDecoder.tableN, null).decode()
							/ goods.priceUnit);
					goods.outPrice = (int) (dr.decodeXInt(BitDecoder.tableN, null).decode()
							/ goods.priceUnit);
					goods.inAmount = (int) dr
							.decodeXInt(BitDecoder.tableK, null).decode();
					goods.outAmount = (int) dr
							.decodeXInt(BitDecoder.tableK, null).decode();
				}
				capitalParam.setHolderCodes(anCodes);
				// The active list is bounded by the same server value but by nMaxActive, and its
				// records use the same layout as the holder records.
				nCount = Math.min(nNonredeemKeepDays, nMaxActive);
				int[] anCodes_1 = new int[nCount];
				capitalData.goodsCount += anCodes_1.length;
				capitalData.activeCodes = anCodes_1;
				capitalData.activeGoods.clear();
				for (int index = 0; index < anCodes_1.length; index++) {
					anCodes_1[index] = dr.readBits(32, true);
					CGoods goods = dataCenter.getOrCreateGoods(anCodes_1[index]);
					capitalData.activeGoods.add(goods);
					byte cPrice = (byte) dr.readBits(1, true);
					if (cPrice == 0) {
						goods.priceUnit = 1;
					} else {
						goods.priceUnit = 10;
					}
					if (capitalParam.isIncludeName()) {
						int len = dr.decodeValue(BitDecoder.tableT, null, false);
						char[] chars = new char[len];
						for (int j = 0; j < len; j++) {
							chars[j] = (char) dr.readBits(16, true);
						}
						goods.name = new String(chars);
					}
					goods.inPrice = (int) (dr.decodeXInt(BitDecoder.tableN, null).decode()
							/ goods.priceUnit);
					goods.outPrice = (int) (dr.decodeXInt(BitDecoder.tableN, null).decode()
							/ goods.priceUnit);
					goods.inAmount = (int) dr
							.decodeXInt(BitDecoder.tableK, null).decode();
					goods.outAmount = (int) dr
							.decodeXInt(BitDecoder.tableK, null).decode();
				}
				capitalParam.setActiveCodes(anCodes_1);
				// The object is stored back under the same hashCode key it was fetched with, so
				// later lookups see the update.
				dataCenter.putCapitalData(capitalParam.hashCode(), capitalData);
			}
			if ((cUpdateFlag & 0x02) != 0 && capitalData != null) {
				capitalData.complete = true;
				capitalParam.setComplete(true);
			}
			// A reply with neither flag bit still returns true, while any exception during
			// decoding falls through to false.
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
