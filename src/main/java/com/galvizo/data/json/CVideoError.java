/*
 * Extends CJsonObject with an empty reset and adds nothing else.
 */
package com.galvizo.data.json;

/**
 * 
 * 视频错误类，不继承Data
 */
public class CVideoError extends CJsonObject {
	@Override
	public final void reset() {

	}
}
