/*
 * Requests indicator values for one goods and adds one two-value indicator entry to its day
 * series. writeBody sends the user's permission mask, the goods id and the indicator id list from
 * the shared CDayData.indParams entry 127. parseReply first clears the goods' day data, then reads
 * an indicator id back into that same shared entry, and replaces the static version strings. When
 * values follow, it adds a CDayInd holding two ints for the param's period, day count and date.
 * Because entry 127 is shared and static, a parse changes what the next writeBody sends.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.quote.YMGoodsChangweiParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

public final class DayIndHandler extends GoodsDataHandler {
	
	/** 类名 */
	protected final static String className = DayIndHandler.class.getSimpleName();
	
	/** 参数 */
	private YMGoodsChangweiParam changweiParam = null;

	/**
	 * 创建一个请求参数
	 */
	public DayIndHandler(){
		// This constructor leaves goods and changweiParam null, and both body methods dereference
		// them.
		super();
	}
	
	public DayIndHandler(YMGoodsDataParam aParam) {
		super(aParam);
		if (aParam instanceof YMGoodsChangweiParam) {
			changweiParam = (YMGoodsChangweiParam) aParam;
		}
	}

	/**
	 * 写入封包体
	 */
	@Override
	public final void writeBody(PackedOutputStream aOut) {
		CDayData.IndParam indParm = null;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		try {
			aOut.writeLong(userInfo.permissionMask);
			aOut.writeInt(goods.goodsId);
			// With no indParams, indParm stays null and writing the id array throws; the exception
			// is swallowed, so the body ends after the goods id.
			if(CDayData.indParams != null){
				indParm = CDayData.indParams.get(127);
			}
			aOut.writeShortArray(indParm.indIds);
		} catch (Exception e) {
		}
	}

	/**
	 * 解包
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn) {
		// Day data is cleared before anything is read, so it stays cleared even if parsing fails.
		goods.clearDayData();
		CDayData.CDays cDays = goods.getDays((short) changweiParam.period, changweiParam.dayCount);
		CDayData.CDayInd cDayInd = new CDayData.CDayInd();
		try {
			int indNum = aIn.readByte();
			if(indNum > 0){
				CDayData.IndParam indParmObj = CDayData.indParams.get(127);
				short indId = aIn.readShort();
				// Overwrites the first id in the shared entry that writeBody sends on later
				// requests.
				indParmObj.indIds[0] = indId;
				int indVerNum = aIn.readShort();
				if(indVerNum>0){
					// The version array is replaced only when the count is positive; otherwise the
					// previous strings remain.
					CDayData.indVersions = new String[indVerNum];
					for(int vId=0;vId<indVerNum;vId++){
						CDayData.indVersions[vId] = aIn.readString();
					}
				}
				int indCount = aIn.readByte();
				if(indCount > 0){
					cDayInd.init(2);
					int masterid = aIn.readInt();
					int slaveid = aIn.readInt();
					cDayInd.values[0] = masterid;
					cDayInd.values[1] = slaveid;
					// The day series is updated for the date before the indicator is attached to
					// that same date.
					goods.updateDays((short)changweiParam.period, changweiParam.dayCount,changweiParam.date);
					cDays.addInd(cDayInd,changweiParam.date);
				}
				
			}
		} catch (Exception e) {
			return false;
		}
		
		// Returns false when reading throws.
		return true;
	}
	
}
