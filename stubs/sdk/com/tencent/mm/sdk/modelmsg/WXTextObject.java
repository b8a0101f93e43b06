// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): a text body.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;

	public boolean checkArgs() {
		return text != null && text.length() > 0;
	}
}
