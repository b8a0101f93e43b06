/*
 * Requests the list of info titles for one goods under a function id and level, and fills the
 * goods' CGoodsInfoData for that function id. The reply echoes the function id, level and goods
 * id; on any mismatch nothing more is read and true is returned. Flag bit 0x80 stores an error
 * code, title and reason. Otherwise a short count is followed by that many entries, and these
 * replace the contents of the infos vector.
 */
package cn.galvizo;

import com.galvizo.data.quote.CGoodsInfo;
import com.galvizo.data.quote.CGoodsInfoData;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsInfoTitleParam;

import java.util.Vector;

/**
 *	消息标题相关
 *
 */
public class GoodsInfoTitleHandler extends GoodsDataHandler {

	/** 类名 */
	protected final static String className = GoodsInfoTitleHandler.class.getSimpleName();
	
	/** 参数 */
	private YMGoodsInfoTitleParam titleParam = null;
	
	
	public GoodsInfoTitleHandler(YMGoodsDataParam aParam) {
		super(aParam);
		if(aParam != null && aParam instanceof YMGoodsInfoTitleParam ){
			titleParam = (YMGoodsInfoTitleParam)aParam;
		}
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		try {
			if(!( titleParam instanceof YMGoodsInfoTitleParam)) {
				 throw new RuntimeException("YMGoodsInfoTitlePackage param is invalide.");
			}
			YMGoodsInfoTitleParam param = titleParam;
			aOut.writeShort(param.functionId);
			aOut.writeByte(param.level);
			aOut.writeInt(goods.goodsId);
			aOut.writeByte(param.requestFlag);
		} catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		boolean isSuccess = false;
		
		try {
			YMGoodsInfoTitleParam param = titleParam;
			
			// The target data is chosen by the requested function id before the reply is checked.
			CGoodsInfoData titleData = goods.getInfoData(param.functionId);
			
			short recvActionId = aIn.readShort();
			int recvLevel = aIn.readByte();
			int recvId = aIn.readInt();

			if (param.functionId != recvActionId
					|| param.level != recvLevel
					|| goods.goodsId != recvId) {
				return true;
			}
			
			int updateFlag = aIn.readByte();
			if ((updateFlag & 0x80) != 0) {
				titleData.failed = true;
				titleData.errorCode = aIn.readShort();
				titleData.failTitle = aIn.readString();

				titleData.failReason = aIn.readString();
			} else {
				int num = aIn.readShort(); //条数
				Vector<CGoodsInfo> vInfo = titleData.infos;
				if (vInfo != null) {
					vInfo.clear();
				}
				String title, tagCode, mainCode;
				int time;
				long aid;
				int updateFlag2;
				for (int i = 0; i < num; i++) {
					time = 0;
					// When the echoed id is positive, each entry takes that id as its time and no
					// time field is read; only a non-positive id makes every entry carry its own
					// int.
					if (recvId > 0) {
						time = recvId;
					} else {
						time = aIn.readInt();
					}
					aid = aIn.readLong();
					updateFlag2 = aIn.readInt();
					title = aIn.readString();
					// Function ids 101 and 102 omit the two code strings. For all others the tag
					// gets "..." appended, which trim keeps, e.g. "abc " becomes "abc ..." after
					// trimming.
					if (recvActionId != 101
							&& recvActionId != 102) {
						mainCode = aIn.readString();
						tagCode = aIn.readString() + "...";
					} else {
						mainCode = "";
						tagCode = "";
					}
					CGoodsInfo cInfo = new CGoodsInfo(recvActionId, time, 
													  aid, updateFlag2, 
													  title.trim(), 
													  tagCode.trim());

					cInfo.code = mainCode;
					vInfo.add(cInfo);
				}
			}
			
			// True whenever nothing threw, including a mismatched echo.
			isSuccess = true;
			
		} catch (Exception e) {
		}
		
		return isSuccess;
	}

}
