/*
 * Requests the body text of one info item and fills the same CGoodsInfo object held by the param.
 * The item is keyed by market, category, timestamp and unit, which writeBody sends and the reply
 * echoes; on any mismatch the reply is ignored but true is returned. A flag byte then signals
 * failure (0x80) or carries the text. Title and code are read only while the item has no title,
 * and writeBody sends that same condition as its last byte, so the two must agree.
 */
package cn.galvizo;

import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoodsInfo;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsInfoTextParam;

/**
 *	相关资讯--正文
 */
public class GoodsInfoTextHandler extends GoodsDataHandler {

	/** 类名 */
	protected final static String className = GoodsInfoTextHandler.class.getSimpleName();
	
	/** 参数 */
	private YMGoodsInfoTextParam infoTextParam = null;
	
	
	public GoodsInfoTextHandler(YMGoodsDataParam aParam) {
		super(aParam);
		if(aParam != null && aParam instanceof YMGoodsInfoTextParam ){
			infoTextParam = (YMGoodsInfoTextParam)aParam;
		}
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		try {
			// A null or wrongly typed param fails this test, so the method throws.
			if (!(infoTextParam instanceof YMGoodsInfoTextParam)) {
				throw new RuntimeException("YMGoodsInfoTextPackage.writeData param is invalide.");
			}
			CGoodsInfo info = infoTextParam.info;
			aOut.writeShort(info.market);
			aOut.writeInt(info.category);
			aOut.writeLong(info.timestamp);
			aOut.writeInt(info.unit);
			// Byte 1 asks the server to include title and code, matching the empty-title check in
			// parseReply.
			if (info != null && info.title.length() == 0) {
				aOut.writeByte(1);
			} else {
				aOut.writeByte(0);
			}
		} catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		try {
			CGoodsInfo targetInfo = infoTextParam.info;
			int recvActionid = aIn.readShort();
			int recvId = aIn.readInt();
			long recvTime = aIn.readLong();
			// The four echoed values are compared with the request keys; updateFlag holds the
			// echoed unit here until it is reused for the flag byte.
			int updateFlag = aIn.readInt();
			
			if (targetInfo.market != recvActionid ||
				targetInfo.category != recvId ||
				targetInfo.timestamp != recvTime ||
				targetInfo.unit != updateFlag) {
				return true;
			}
			updateFlag = aIn.readByte();
			if ((updateFlag & 0x80) != 0) {
				targetInfo.failed = true;
				targetInfo.failReason = aIn.readString();
			} else {
				// Title and code are read only when the title is empty, so the stream stays
				// aligned with what was requested.
				if (targetInfo.title.length() == 0) {
					targetInfo.title = aIn.readString();
					targetInfo.code = aIn.readString();
				}
				targetInfo.detailText = aIn.readString();

				targetInfo.kindFlag = aIn.readInt();
				// Only kind 3 carries an extra string after the kind int.
				if (targetInfo.kindFlag == 3) {
					targetInfo.extraText = aIn.readString();
				}
				targetInfo.toString();
				DebugConfig.trace();
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
