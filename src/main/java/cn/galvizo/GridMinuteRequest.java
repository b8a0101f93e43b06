/*
 * Builds the request for a combined grid and minute-chart reply and parses that reply into a
 * cached CGridAndMinuteData. When constructed with a YMGridAndMinuteParam, initData links the
 * cached data, keyed by the param's hashCode, and its minute data; otherwise gridData stays null.
 * parseReply refreshes the grid goods list. When the reply's last-viewed key matches the current
 * goods, it also decodes a bit-packed price, volume and minute update and merges it into the
 * minute list, then stores the entry back. writeBody sends the last record time, goods id, flags
 * and the goods' current high, low, volume and amount.
 */
package cn.galvizo;

import com.galvizo.BitEncode.BitDecoder;
import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.CGridAndMinuteData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGridAndMinuteParam;

import java.util.Vector;

public class GridMinuteRequest extends GoodsDataHandler {
	protected static final String logTag = GridMinuteRequest.class
			.getSimpleName();

	private CGridAndMinuteData gridData = null;
	private CGoodsMinuteData minuteData = null;
	private YMGridAndMinuteParam gridParam = null;

	public GridMinuteRequest() {
		super();
		initData();
	}

	public GridMinuteRequest(YMGoodsDataParam dataParam) {
		super(dataParam);
		if (dataParam instanceof YMGridAndMinuteParam) {
			this.gridParam = (YMGridAndMinuteParam) dataParam;
			initData();
		}
	}

	@Override
	public final short getCmd() {
		return 25101;
	}

	/**
	 * Entries are keyed by gridParam.hashCode(), so params with equal hashes share one cached
	 * entry; minuteData is that entry's minute data.
	 */
	private void initData() {
		if (this.gridParam == null)
			return;
		gridData = DataCenter.getInstance().getOrCreateGridAndMinuteData(
				this.gridParam.hashCode());
		if(gridData!=null)
			minuteData = gridData.getMinuteData();
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream input) {
		short ntime = 0;
		try {
			DataCenter dataCenter = DataCenter.getInstance();

			int nKeyGroup = input.readByte();

			if(gridData.gridGoods != null)
				gridData.gridGoods.clear();
			for (int i = 0; i < nKeyGroup; i++) {
				int nKey = input.readInt();
				CGoods goods = dataCenter.getOrCreateGoods(nKey);
				// A flag byte of 0 means a price unit of 1 and any other value means 10; grid
				// volume and price are both scaled, e.g. a raw price of 1234 with unit 10 gives
				// 12340.
				if (input.readByte() == 0x00)
					goods.priceUnit = 1;
				else
					goods.priceUnit = 10;
				// 显示每格代表的量
				goods.gridVolume = input.readInt() * goods.priceUnit;
				goods.price = input.readInt() * goods.priceUnit;
				if(gridData.gridGoods != null)
					gridData.gridGoods.add(goods);
			}

			// 最后浏览的商品代码
			int nLastGoodsKey = input.readInt();

			// goods is the inherited field; when it is unset, the cached entry is dropped and
			// recreated, old grid goods are copied in, and the last-viewed key becomes the current
			// goods and is recorded on the param.
			if (goods == null || goods.goodsId == 0) {
				CGridAndMinuteData oldData = gridData;
				dataCenter.removeGridAndMinuteData(this.gridParam.hashCode());
				initData();
				if (gridData.gridGoods != null && oldData.gridGoods != null)
					gridData.gridGoods.addAll(oldData.gridGoods);
				goods = dataCenter.getOrCreateGoods(nLastGoodsKey);
				this.gridParam.setLastGoodsId(nLastGoodsKey);
			}
			
			// Works on a copy that replaces minuteData.minutes in one assignment; a changed last
			// record time empties it so old points are not merged with new ones.
			Vector<CGoodsMinute> vMinute = new Vector<CGoodsMinute>();
			vMinute.addAll(minuteData.getMinutes());
			
			// 最大分笔的时间
			int nLastRecordTime = input.readInt();
			if (nLastRecordTime != this.minuteData.lastRecordTime) {
				vMinute.removeAllElements();
			}
			minuteData.lastRecordTime = nLastRecordTime;
			minuteData.setGoods(goods);
				
			// 仅当返回的是当前商品时才解析后面的数据
			if(nLastGoodsKey == goods.goodsId)
			{
				byte bBitControl = input.readByte();

				// statusFlag is true only when bits 0x40 and 0x02 are both set.
				if ((bBitControl & 0x40) !=0 && (bBitControl & 0x02) != 0) {
					gridData.statusFlag = true;
				} else {
					gridData.statusFlag = false;
				}

				if (bBitControl != 0x00) {

					// 更新了分笔信息
					if ((bBitControl & 0x04) != 0) {

						if ((bBitControl & 0x08) != 0) {
							this.gridParam.needPrice = 0;

							// 最新价
							goods.price = input.readInt();
							goods.name = input.readString();
						}

						// From here the data is bit-packed: a unit bit, then a presence bit before
						// each of high, low and the volume/amount pair.
						BitDecoder bitDecoder = new BitDecoder(input);
						if ((byte) bitDecoder.readBits(1, true) == 0x00) {
							goods.priceUnit = 1;
						} else {
							goods.priceUnit = 10;
						}

						// Highs and lows are decoded relative to the unscaled last price, e.g.
						// price 12340 with unit 10 gives 1234, and are then rescaled by the unit.
						int nReferPrice = goods.price / goods.priceUnit;

						if ((byte) bitDecoder.readBits(1, true) == 0x01) {
							int nValue = bitDecoder.decodeValue(
									BitDecoder.tableI, nReferPrice, false);
							goods.highPrice = nValue * goods.priceUnit;
						}
						if ((byte) bitDecoder.readBits(1, true) == 0x01) {
							int nValue = bitDecoder.decodeValue(
									BitDecoder.tableI, nReferPrice, false);
							goods.lowPrice = nValue * goods.priceUnit;
						}

						if ((byte) bitDecoder.readBits(1, true) == 1) {
							goods.volume = bitDecoder.decodeXInt(BitDecoder.tableK,
									goods.volume);
							goods.amount = bitDecoder.decodeXInt(BitDecoder.tableL,
									goods.amount);
						}

						int nMinuteCount = bitDecoder.decodeValue(
								BitDecoder.tableT, null, false);
						minuteData.minuteFlag = (byte) bitDecoder.readBits(1, true);

						int nMinutePrice = 0;
						short tTime = 0;
						// Each time is an offset added to the previous one, starting from 0; the
						// first price is absolute and later prices are relative to the one before;
						// ntime keeps the latest time.
						for (int i = 0; i < nMinuteCount; i++) {
							CGoodsMinute minute = new CGoodsMinute();

							int nTime = bitDecoder.decodeValue(
									BitDecoder.tableU, null, false);
							minute.time = QuoteFormatter
									.addMinutes(tTime, (short) nTime);
								tTime = (short) minute.time;
							ntime = (short) (minute.time>ntime?minute.time:ntime);
							if (i == 0) {
								nMinutePrice = bitDecoder.decodeValue(
										BitDecoder.tableBigN, null, false);
							} else {
								nMinutePrice = bitDecoder.decodeValue(
										BitDecoder.tableJ, nMinutePrice, false);
							}

							minute.price = new XInt32((long) (goods.priceUnit * nMinutePrice));							
							
							// indexOf uses CGoodsMinute equality, so a point that matches is
							// replaced in place rather than added twice.
							int id = vMinute.indexOf(minute);
							if(id >=0){
								vMinute.setElementAt(minute, id);
							} else {
								vMinute.addElement(minute);
							}
						}
					}

					// writeBody sends moreFlag back on the next request.
					if ((bBitControl & 0x10) != 0) {
						this.gridParam.moreFlag = 0;
					} else {
						this.gridParam.moreFlag = 1;
					}
				}

				minuteData.minutes = vMinute;
				
				//去除多余数据
				if(ntime >0){
					for(int j = vMinute.size()-1;j>0;j--){
						CGoodsMinute minute = vMinute.elementAt(j);
						if(minute !=null){
							if(minute.time <= ntime)
								break;
							vMinute.remove(minute);
						}
					}
				}
			}
			// Runs whether or not the goods matched, so an entry recreated on the reset path is
			// stored too.
			dataCenter.putGridAndMinuteData(this.gridParam.hashCode(), gridData);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	@Override
	public final void writeBody(PackedOutputStream output) {
		CGoodsMinuteData minuteData = this.gridData.getMinuteData();
		Vector<CGoodsMinute> minutes = minuteData.minutes;
		try {
			output.writeInt(minuteData.lastRecordTime);

			output.writeInt(this.goods.goodsId);

			output.writeShort(this.gridParam.count);

			output.writeByte(gridParam.requestType);

			// needPrice requests the latest price only when the current goods has no positive
			// price.
			if ((this.goods.price) > 0)
				gridParam.needPrice = 0;
			else
				gridParam.needPrice = 1;

			output.writeByte(gridParam.needPrice);

			output.writeByte(gridParam.moreFlag);

			output.writeInt(goods.highPrice);
			output.writeInt(goods.lowPrice);

			output.writeInt(goods.volume.getValue());
			output.writeInt(goods.amount.getValue());

			// Only the number of cached minute points is sent, not the points themselves.
			output.writeShort((short) minutes.size());
		} catch (Exception ex) {
		}
	}
}
