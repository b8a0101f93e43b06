/*
 * Extends CJsonObject with an empty reset and adds nothing else.
 */
package com.galvizo.data.json;

public class CSZFX extends CJsonObject {

	@Override
	public final void reset() {
	}

}
