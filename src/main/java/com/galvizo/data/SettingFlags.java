/*
 * Holds a level and two flags whose text form is level:active:visible, with the booleans written
 * as 1 or 0, so level 3, active and not visible gives 3:1:0.
 */
package com.galvizo.data;

public final class SettingFlags {

	private int level = -1;
	
	private boolean visible = true;
	
	private boolean active = true;
	
	public SettingFlags(int level,boolean active,boolean visible){
		this.active=active;
		this.visible=visible;
		this.level=level;
	}	

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(level);
		builder.append(":");
		builder.append(active ? 1 : 0);
		builder.append(":");
		builder.append(visible ? 1 : 0);
		return builder.toString();
	}
}
