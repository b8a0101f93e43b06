/*
 * Static holder with process-wide fields for an info root, a scroll provider and a notice map;
 * setInfoRoot and setNoticeMap replace their values, and getInfoRoot returns the root, null until
 * set.
 */
package com.galvizo.data.json;

import java.util.Map;

public final class InfoHolder {
	
	/** 信息根节点 */
	private static CInfoRoot infoRoot = null;
	/** 滚动信息 */
	private static ScrollInfoProvider scrollProvider = null;
	/** 个性化消息项 */
	private static Map<String, NoticeItem> noticeMap = null;
	
	private int index = 0;
	private int count = 0;
	
	public static final void setInfoRoot(CInfoRoot infoRoot) {
		InfoHolder.infoRoot = infoRoot;
	}
	
	public static void setNoticeMap(Map<String, NoticeItem> noticeMap) {
		InfoHolder.noticeMap = noticeMap;
	}
	
	public static final CInfoRoot getInfoRoot() {
		return InfoHolder.infoRoot;
	}
}
