/*
 * Sends a password change with user name, old and new password, client version and trade password,
 * and keeps the reply as a COperationTipMsg in DataCenter under the param's hash code. Unlike the
 * award reply, the result code here is read as a short.
 */
package cn.galvizo;

import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMChangePwdParam;
import com.galvizo.pack.param.YMDataParam;

/**
 * 修改密码包
 */
public class ChangePwdPackage extends BasePackage {
	protected final static String TAG = ChangePwdPackage.class
			.getSimpleName();

	private YMChangePwdParam param = null;

	public ChangePwdPackage(YMDataParam p) {
		super(p);
		// 如果参数P不是YMChangePwdParam的子类或本身，则抛出异常
		if (!(p instanceof YMChangePwdParam)) {
			throw new RuntimeException(
					"YMChangePwdPackage.creator param is invalide.");
		} else {

			param = (YMChangePwdParam) p;
		}
	}

	@Override
	public final void writeBody(PackedOutputStream pos) {
		if (param == null)
			throw new RuntimeException(
					"YMChangePwdPackage.writeData param is invalide.");

		DataCenter dc = DataCenter.getInstance();
		CUserInfo info = dc.getUserInfo();

		try {
			// The name comes from the param, but the encoding key is the status of the stored user
			// info.
			pos.writeEncodedString(param.userName, info.status); // 用户名
			pos.writeString(param.oldPassword);// 原密码
			pos.writeString(param.newPassword);// 新密码
			pos.writeString(param.clientVersion);// 客户端版本号
			pos.writeString(param.tradePassword);// 交易密码

			// Protocol ids from 2803 up append the stored reset code as a short; lower ids end the
			// body after the trade password.
			if (param.getProtocolId() >= 2803)
				pos.writeShort(info.resetCode);
		} catch (Exception e) {
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream pis) {
		boolean s;
		try {
			DataCenter dc = DataCenter.getInstance();
			Object obj = dc.getObject(param.hashCode());
			COperationTipMsg tipMsg = null;
			if (obj instanceof COperationTipMsg) {
				tipMsg = (COperationTipMsg) obj;
			}

			if (tipMsg == null) { // 尚无缓存的提示消息则新建
				tipMsg = new COperationTipMsg();
				dc.putObject(param.hashCode(), tipMsg);
			}

			// Only two bytes are read here; reading an int would shift the start of the following
			// string.
			tipMsg.code = pis.readShort();
			tipMsg.content = pis.readString();// 提示内容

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
