/*
 * Sends a goods id and reads the reply into the goods' CGoodsDPTJData. The reply echoes the id; on
 * a mismatch nothing more is read, yet true is still returned. Flag bit 0x80 carries an error
 * code, title and reason. Otherwise bit 0x01 carries the name and nine values: the first four pass
 * through XInt32 decoding and the rest are stored as read.
 */
package cn.galvizo;

import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.quote.CGoodsDPTJData;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

public class GoodsDptjHandler extends GoodsDataHandler {

	/** 类名 */
	protected final static String className = GoodsDptjHandler.class
			.getSimpleName();

	/**
	 * 创建一个请求参数
	 */
	public GoodsDptjHandler(YMGoodsDataParam aParam) {
		super(aParam);
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		try {
			// Write errors are swallowed, so a failed write simply leaves the body short.
			aOut.writeInt(goods.goodsId);
		} catch (Exception e) {
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		try {
			CGoodsDPTJData dptjData = goods.getDptjData();
			int id = aIn.readInt();
			if (id == goods.goodsId) {
				byte updateFlag = aIn.readByte();
				// The error bit is tested first, so it wins over bit 0x01 when both are set.
				if ((updateFlag & 0x80) != 0) {
					dptjData.failed = true;
					dptjData.errorCode = aIn.readShort();
					dptjData.errorTitle = aIn.readString();
					dptjData.errorReason = aIn.readString();
				} else if ((updateFlag & 0x01) != 0) {
					goods.name = aIn.readString();
					// A single XInt32 is reused: each setValue replaces the packed int before
					// decode.
					XInt32 v = new XInt32();
					v.setValue(aIn.readInt());
					dptjData.values[0] = v.decode();
					v.setValue(aIn.readInt());
					dptjData.values[1] = v.decode();
					v.setValue(aIn.readInt());
					dptjData.values[2] = v.decode();
					v.setValue(aIn.readInt());
					dptjData.values[3] = v.decode();
					// These five values are stored raw as int, int, short, short, int, and this
					// order must match the sender.
					dptjData.values[4] = aIn.readInt();
					dptjData.values[5] = aIn.readInt();
					dptjData.values[6] = aIn.readShort();
					dptjData.values[7] = aIn.readShort();
					dptjData.values[8] = aIn.readInt();
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
