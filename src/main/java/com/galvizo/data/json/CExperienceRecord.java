/*
 * Empty JSON holder that adds nothing to CJsonObject except a reset that does nothing.
 */
package com.galvizo.data.json;

public class CExperienceRecord extends CJsonObject{
	@Override public final void reset() {
		
	}

}
