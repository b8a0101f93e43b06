/*
 * Minimal JSON holder whose toString prints the loaded JSON, or an empty string when none is
 * loaded.
 */
package com.galvizo.data.json;

/**
 * 一彩点金
 *
 */
public class CChooseStockYiCaiDianJin extends CJsonObject {
	
	public CChooseStockYiCaiDianJin() {
		super();
	}
	
	@Override
	public String toString() {
		return jsonObject == null ? "" : jsonObject.toString();
	}

	@Override
	public final void reset() {
		// 什么都不用做
	}
}
