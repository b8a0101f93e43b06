/*
 * Builds the broker-list request body from a YMBrokerDataParam and parses the reply into a
 * CBrokerListData stored in DataCenter under the param's hash code. The fields sent and the shape
 * of each broker entry both depend on the param's protocol id.
 */
package cn.galvizo;

import com.galvizo.data.CBrokerListData;
import com.galvizo.data.CBrokerMap;
import com.galvizo.data.DataCenter;
import com.galvizo.pack.param.YMBrokerDataParam;
import com.galvizo.pack.param.YMDataParam;

/**
 * 券商列表
 */
public final class BrokerListPackage extends BasePackage {
	protected final static String TAG = UserPointsPackage.class
			.getSimpleName();

	private YMBrokerDataParam param = null;

	public BrokerListPackage(YMDataParam p) {
		super(p);
		// Any other param type leaves param null, so writeBody sends nothing and parseReply fails
		// on the null param and returns false.
		if (p instanceof YMBrokerDataParam) {
			param = (YMBrokerDataParam) p;
		}
	}

	@Override
	public final void writeBody(PackedOutputStream pos) {
		if (param == null)
			return;

		try {
			if (param.getModule() != null)
				pos.writeString(param.getModule());// 模块
			if (param.getMarket() != null)
				pos.writeString(param.getMarket());// 交易市场
			if (param.getBroker() != null)
				pos.writeString(param.getBroker());// 券商
			if (param.getProtocolId() == 2703)
				pos.writeShort(1);
		} catch (Exception e) {
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream pis) {
		boolean s;
		try {
			DataCenter dc = DataCenter.getInstance();
			int key = param.hashCode();
			Object obj = dc.takeObject(param.hashCode());
			CBrokerListData data;
			if (obj instanceof CBrokerListData) {
				data = (CBrokerListData) obj;
			} else {
				data = new CBrokerListData();
			}
			dc.putObject(key, data);

			data.protocolId = param.getProtocolId();
			data.resultCode = pis.readInt();// 0为成功
			data.message = pis.readString();

			if (data.resultCode == 0) { // 读取返回的所有数据
				int count = pis.readInt();
				// The list is cleared only on a zero result code, so a failed reply keeps the
				// previous brokers while code and message are updated.
				data.brokers.clear();
				for (int i = 0; i < count; i++) {
					CBrokerMap map = new CBrokerMap();
					map.name = pis.readString();
					// Entry shape by protocol: 2703 reads name and loginUrl, 2605 reads name,
					// detail and loginUrl, and any other id reads name and detail.
					if (param.getProtocolId() != 2703)
						map.detail = pis.readString();
					if (param.getProtocolId() == 2605
							|| param.getProtocolId() == 2703)
						map.loginUrl = pis.readString();
					data.brokers.add(map);
				}
			}
			// True means the reply parsed, even when resultCode is not zero.
			s = true;
		} catch (Exception e) {
			s = false;
		}

		return s;
	}

}
