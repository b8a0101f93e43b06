/*
 * Fetches the user's watchlist: writeBody sends the stored credentials, and parseReply fills the
 * data center's CUserOptionalStockInfo. A non-zero state keeps only the state and message. A zero
 * state calls clear(), then reads the counts and the goods entries that follow.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;

import java.util.ArrayList;

public class WatchlistPacket extends BasePackage {
	private static final String TAG = WatchlistPacket.class.getSimpleName();
	private YMDataParam param = null;
	
	public WatchlistPacket(YMDataParam param) {
		super(param);
		this.param = param;
	}

	@Override
	public final void writeBody(PackedOutputStream pos) {
		try {

			CUserInfo pUserInfo	= DataCenter.getInstance().getUserInfo();
			// The long user id is narrowed to int and also keys the encoding of the password.
			int	iUserID = (int) pUserInfo.userIdLong;
			short wUserType = (short) pUserInfo.userType;
			
			pos.writeEncodedString(pUserInfo.password, iUserID);
			pos.writeShort(wUserType);
			pos.writeString(pUserInfo.userName);
			pos.writeString(pUserInfo.sessionToken);
			pos.writeString(pUserInfo.imei);
			
		} catch (Exception exp) {
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream in) {
		boolean status = true;
		DataCenter dc = DataCenter.getInstance();
		CUserOptionalStockInfo userOptionalInfo = dc.getUserOptionalStockInfo();
		
		try {
			// Before parsing, the info object cached under this param's hash is stored back under
			// that hash. If there is none, the data center's current one is stored.
			Object oData = dc.getObject(param.hashCode());
			CUserOptionalStockInfo pOldInfo = (oData instanceof CUserOptionalStockInfo) ? (CUserOptionalStockInfo)oData : userOptionalInfo;

			if (pOldInfo != null) {
				dc.putObject(param.hashCode(), pOldInfo);
			}
			
			int lState = in.readInt();
			String sMsg = in.readString();
			userOptionalInfo.state = lState;
			userOptionalInfo.message = sMsg;
			String tag = TAG;
			String message = "read zxg msg : " + sMsg;
			DebugConfig.logDebug();
			if (lState != 0) {
				userOptionalInfo.loaded = true;
			} else {
				// clear() is called only in the zero state, before the counts and ids are read
				// back in.
				userOptionalInfo.clear();
				
				int lNum = in.readInt();
				int lObjSet = in.readInt();
				userOptionalInfo.count = lNum;
				userOptionalInfo.objectSet = lObjSet;
				
				int lGoods = in.readInt();
				ArrayList<Integer> pZxgIDs = userOptionalInfo.goodsIds;
				
				// Each entry is an id, a name and a notify byte. An id already in the list is not
				// added again, and the name is set only when the goods reports it needs one.
				for (int i = 0; i < lGoods; i++) {
					int	iGoodsID = in.readInt();
					String sstrGoods = in.readString();

					String idTag = TAG;
					String idMessage = "read zxg id : " + iGoodsID;
					DebugConfig.logVerbose();
					String nameTag = TAG;
					String nameMessage = "read zxg name : " + sstrGoods;
					DebugConfig.logVerbose();
					
					CGoods goods = dc.getOrCreateGoods(iGoodsID);
					if (goods.needsName()) {
						goods.name = sstrGoods;
					}
					
					if ( !pZxgIDs.contains(iGoodsID) ) {
						pZxgIDs.add(iGoodsID);
					}
					
					// The notify byte is read to keep the stream aligned with the next entry, and
					// is not stored.
					byte cNotify = in.readByte();
				}
				
				// The saved copies of count and object set are written only after every entry has
				// been read.
				userOptionalInfo.savedCount = lNum;
				userOptionalInfo.savedObjectSet = lObjSet;
				userOptionalInfo.loaded = true;
			}
		} catch (Exception exp) {
			// Any read failure marks the list not loaded and makes the method return false.
			userOptionalInfo.loaded = false;
			status = false;
		}
		
		return status;
	}

	@Override
	public final short getCmd() {
		return 3701;
	}
}
