/*
 * Extends CJsonObject with an empty reset and adds nothing else.
 */
package com.galvizo.data.json;

public class CTsdhJsonData extends CJsonObject {

	@Override
	public final void reset() {
	}

}
