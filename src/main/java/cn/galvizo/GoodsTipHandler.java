/*
 * Requests tips for one goods and period and fills the goods' CGoodsTipData. Which permission
 * fields start the request depends on the command number. The reply echoes the goods id and
 * period; on a mismatch nothing more is read. Flag bit 0x80 stores an error code, title and
 * reason. Otherwise bit 0x01 carries the name and exactly two tip records, each a time int and a
 * content string, whose titles combine a formatted time with a label chosen by period type.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoodsTip;
import com.galvizo.data.quote.CGoodsTipData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsTipParam;

import java.util.Vector;

/**
 * 提示相关
 */
public final class GoodsTipHandler extends GoodsDataHandler {

	/** 参数 */
	private YMGoodsTipParam tipParam = null;
	
	/**
	 * 创建一个请求参数
	 */
	public GoodsTipHandler(YMGoodsDataParam aParam) {
		super(aParam);
		if (aParam instanceof YMGoodsTipParam) {
			tipParam = (YMGoodsTipParam) aParam;
		}
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		try {
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			// Command 809 and above add permission bits, and 811 and above add the mask as well;
			// e.g. 810 sends the bits only, 811 sends both. The reader must use the same
			// thresholds.
			if (getCmd() >= 809) {
				aOut.writeInt(userInfo.permissionBits);
			}
			if (getCmd() >= 811) {
				aOut.writeLong(userInfo.permissionMask);
			}
			aOut.writeInt(goods.goodsId);
			aOut.writeShort(tipParam.period);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		// Starts true and turns false only on an exception, so a mismatched echo still reports
		// success.
		boolean isSuccess = true;
			try {
				CGoodsTipData tipdata = goods.getTipData();
				int goodsid = aIn.readInt();
				short type = aIn.readShort();
				if(goodsid == goods.goodsId && tipParam.period == type){
					tipdata.type = type;
					byte updateFlag = aIn.readByte();
					if ((updateFlag & 0x80) != 0) {
						tipdata.failed = true;
						tipdata.errorCode = aIn.readShort();
						tipdata.failTitle = aIn.readString();
						tipdata.failReason = aIn.readString();
					} else {
						Vector<CGoodsTip> vTips = tipdata.tips;
						if ((updateFlag & 0x01) != 0) {
							goods.name = aIn.readString();
							vTips.removeAllElements();
							int curTime;
							String date = "";
							// Two records are always read and each one adds a tip, even when
							// invalid. An invalid record reuses the previous record's title
							// string, or an empty one for the first record.
							for (int i = 0; i < 2; i++) {
								// 时间
								curTime = aIn.readInt();
								// 内容
								String content = aIn.readString();
								// 时间和内容都有效时才生成新标题
								if (curTime > 0 && content.length() > 0) {
									// Types under 100 use two fields, e.g. 1234567 gives 45 and 67
									// as "45/67"; other types use three, giving "23/45:67", with
									// the later fields passed through padLeft with width 2.
									if (type < 100) {
										date = String.valueOf(curTime % 10000 / 100) 
												+ "/" 
												+ QuoteFormatter.padLeft(curTime % 100, 2);
									} else {
										date = String.valueOf(curTime % 1000000 / 10000) 
												+ "/" 
												+ QuoteFormatter.padLeft(curTime % 10000 / 100, 2) 
												+ ":" 
												+ QuoteFormatter.padLeft(curTime % 100, 2);
									}
									// Types 1, 2 and 100 to 103 each get their own label, and any
									// other type gets the last, default label; a full-width space
									// separates it from the time.
									date += "　" +
											(type == 1 ? "周线" :
							                type == 2 ? "月线" :
							                type == 100 ? "5分钟线" :
							                type == 101 ? "15分钟线" :
							                type == 102 ? "30分钟线" :
							                type == 103 ? "60分钟线" : "日线") +
											"提示";
								}
								CGoodsTip ct = new CGoodsTip();
								ct.title = date;
								ct.contents.add(content);
								vTips.add(ct);
							}
						}
					}
				}
			} catch (Exception e) {
				isSuccess = false;
			}
	    return isSuccess;
	}
}
