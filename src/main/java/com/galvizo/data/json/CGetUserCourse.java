/*
 * Adds nothing to CJsonObject; clearData is empty, so nothing gets reset.
 */
package com.galvizo.data.json;

public class CGetUserCourse extends CJsonObject {

	// 获取用户排课
	public CGetUserCourse() {
		super();
	}

	@Override
	public final void clearData() {

	}

}
