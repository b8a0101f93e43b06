/*
 * Requests a ten-day quote snapshot for one goods and fills its quote10 data from the reply. The
 * request carries the goods id, a zero int and the user's permission mask. The reply may mark the
 * goods delisted, or else update its name and share capital, previous close, leading flag and flag
 * 8, two series of close and volume pairs, and optional lists of block and concept ids.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoodsQuote10Data;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

public class GoodsQuote10Request extends GoodsDataHandler {
	private static final String TAG = GoodsQuote10Request.class.getSimpleName();

	public GoodsQuote10Request(YMGoodsDataParam param) {
		super(param);
	}

	@Override
	public final void writeBody(PackedOutputStream os) {
		try {
			os.writeInt(goods.goodsId);
			os.writeInt(0);
			os.writeLong(DataCenter.getInstance().getUserInfo().permissionMask);
		} catch (Exception e) {
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream is) {
		boolean ret = true;
		try {
			CGoodsQuote10Data data = goods.getQuote10Data();
			// New 50-slot arrays are allocated on every reply before reset, so ids from an earlier
			// reply never remain.
			data.concepts = new int[50];
			data.blocks = new int[50];
			data.reset();

			int nCode = is.readInt();
			if (nCode == goods.goodsId) {
				data.clear();
				byte nStyle = is.readByte();
				if ((nStyle & 64) != 0) {
					data.delisted = true; // 退市
				} else if (nStyle != 0) {
					if ((nStyle & 2) != 0) {
						// 股本
						goods.shareCapital = is.readInt();
						// 股票名等
						goods.name = is.readString();
					}

					// 昨日收盘
					data.preClose = is.readInt();

					if ((nStyle & 8) != 0)// 领涨热股
					{
						data.leading = true;
					} else {
						data.leading = false;
					}

					if ((nStyle & 16) != 0) {
						goods.setFlag((short) 8);
					} else {
						goods.clearFlag((short) 8);
					}

					int nCount = 0;

					int value = 0;
					long vol = 0;

					// 最近10日收盘
					nCount = is.readInt();
					for (int i = 0; i < nCount; i++) {
						value = is.readInt();
						vol = is.readLong();

						// The first series is right-aligned to end at slot 9, so a count of 3
						// fills slots 7, 8 and 9; out-of-range pairs are still read, which keeps
						// the stream aligned, but not stored.
						int index = 10 - nCount + i;
						if (isStoredIndex(data, index)) {
							data.closes[index] = value;
							data.volumes[index].encode(vol);
						}
					}

					nCount = is.readInt();
					for (int i = 0; i < nCount; i++) {
						value = is.readInt();
						vol = is.readLong();

						int index = 10 + i;
						if (isStoredIndex(data, index)) {
							data.closes[index] = value;
							data.volumes[index].encode(vol);
						}
					}

					// Trailing sections are read only when bytes remain; blockCount is capped at
					// the 50 slots.
					if (is.available() > 0) {
						// 所属板块
						nCount = is.readInt();
						for (int i = 0; i < nCount; i++) {
							value = is.readInt();
							if (i < data.blocks.length) {
								data.blocks[i] = value;
							}
						}
						data.blockCount = Math.min(nCount, data.blocks.length);
					}

					if (is.available() > 0) {
						// 所属概念
						data.conceptCount = is.readInt();
						for (int i = 0; i < data.conceptCount && i < 50; i++) {
							data.concepts[i] = is.readInt();
						}
					}
				}
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * A slot is stored only when it is non-negative and inside both the closes and volumes arrays.
	 */
	private static boolean isStoredIndex(CGoodsQuote10Data data, int index) {
		return index >= 0 && index < data.closes.length && index < data.volumes.length;
	}

	@Override
	public final short getCmd() {
		return 21805;
	}
}
