// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): the share request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public int scene;
		public WXMediaMessage message;

		public int getType() {
			return 2;
		}
	}
}
