/*
 * Holds a name and a millisecond timestamp, rendered as local time to the millisecond; label and
 * note start as empty strings.
 */
package com.galvizo.behavior;

import java.text.SimpleDateFormat;

public final class TimedRecord {

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");

	private long timeMillis;

	private String name = "";
	private String label = "";
	private String note = "";

	public final void setTimeMillis(long millis) {
		this.timeMillis = millis;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * The long is boxed and formatted as epoch milliseconds.
	 */
	public final String getTimeText() {
		long millis = this.timeMillis;
		return timeFormat.format(millis);
	}

	public final String getNote() {
		return note;
	}
}
