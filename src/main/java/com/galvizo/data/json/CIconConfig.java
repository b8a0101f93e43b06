/*
 * Empty subclass of CJsonData; all its behaviour comes from that base.
 */
package com.galvizo.data.json;

public class CIconConfig extends CJsonData {

	public CIconConfig() {
	}
}
