package com.galvizo.data.json;

/**
 * A trading-game row about one stock (entrust, cancellable entrust, deal, holding, followed trade).
 */
public abstract class CMncgStockItem extends CMncgJsonItem {

	CMncgStockItem(String json) {
		super(json);
	}

	public final String getStockCode() {
		return o.optString("secucode");
	}

	public final String getStockName() {
		return o.optString("secuname");
	}

	public final float getPrice() {
		return (float) o.optDouble("price");
	}

	public final int getQuantity() {
		return o.optInt("qty");
	}
}
