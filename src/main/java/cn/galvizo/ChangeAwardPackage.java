/*
 * Sends an award change for the stored user, with the user name encoded using that user's status
 * as key, and keeps the server's code and message as a COperationTipMsg in DataCenter under the
 * param's hash code.
 */
package cn.galvizo;

import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMChangeAwardParam;
import com.galvizo.pack.param.YMDataParam;

/**
 * 修改奖励包
 */
public class ChangeAwardPackage extends BasePackage {

	protected final static String TAG = ChangeAwardPackage.class
			.getSimpleName();

	private YMChangeAwardParam param = null;

	public ChangeAwardPackage(YMDataParam p) {
		super(p);
		// Any other param type fails construction at once, so param is never null after the
		// constructor.
		if (!(p instanceof YMChangeAwardParam)) {
			throw new RuntimeException(
					"YMChangeAwardPackage.creator param is invalide.");
		}

		param = (YMChangeAwardParam) p;
	}

	@Override
	public final void writeBody(PackedOutputStream pos) {
		if (param == null)
			throw new RuntimeException(
					"YMChangeAwardPackage.writeData param is invalide.");
		DataCenter dc = DataCenter.getInstance();
		CUserInfo info = dc.getUserInfo();

		try {
			pos.writeEncodedString(info.userName, info.status);
			pos.writeInt(param.awardId);

		} catch (Exception e) {
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream pis) {
		boolean s;
		try {
			DataCenter dc = DataCenter.getInstance();
			// An existing tip message under the same key is reused and overwritten in place.
			Object obj = dc.getObject(param.hashCode());
			COperationTipMsg tipMsg = null;
			if (obj instanceof COperationTipMsg) {
				tipMsg = (COperationTipMsg) obj;
			}
			if (tipMsg == null) { // 尚无缓存的提示消息则新建
				tipMsg = new COperationTipMsg();
				dc.putObject(param.hashCode(), tipMsg);
			}

			tipMsg.code = pis.readInt();
			tipMsg.content = pis.readString();// 提示内容

			// Code 0 gets the notice title and any other code the error title; the method still
			// returns true, since only a parse failure yields false.
			if (tipMsg.code == 0)
				tipMsg.title = "温馨提示";
			else
				tipMsg.title = "错误提示";

			s = true;
		} catch (Exception e) {
			s = false;
		}
		return s;
	}
}
