package com.galvizo.data.json;

/**
 * A trading-game row about one stock (entrust, cancellable entrust, deal, holding, followed trade).
 */
public abstract class CMncgStockItem extends CMncgJsonItem {

	CMncgStockItem(String json) {
		super(json);
	}

	public final String getStockCode() {
		return jsonObject.optString("secucode");
	}

	public final String getStockName() {
		return jsonObject.optString("secuname");
	}

	public final float getPrice() {
		return (float) jsonObject.optDouble("price");
	}

	public final int getQuantity() {
		return jsonObject.optInt("qty");
	}
}
