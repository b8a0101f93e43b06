/*
 * Holds one page view's from-page and current-page names and its timestamps, and formats start
 * time, end time and duration as text. Duration is end minus start or, in active-duration mode,
 * the sum of the spans recorded between setPauseStart and setResumeTime calls.
 */
package com.galvizo.behavior;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public final class PageBehavior {

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");

	private String fromPage = "";
	private String currentPage = "";

	private String date = "";
	private String duration = "";
	private String events = "";
	private String text = "";

	private boolean useActiveDuration = false;

	private long startTime;
	private long endTime;
	private long pauseStart;
	private long resumeTime;
	private long activeDuration;

	public PageBehavior() {
	}

	/**
	 * This constructor turns on active-duration mode.
	 */
	public PageBehavior(byte useActiveDuration) {
		this.useActiveDuration = true;
	}

	public final String getFromPage() {
		return fromPage;
	}

	public final void setFromPage(String value) {
		fromPage = value;
	}

	public final String getCurrentPage() {
		return currentPage;
	}

	public final void setCurrentPage(String value) {
		currentPage = value;
	}

	public final String getStartTimeText() {
		return formatTime(this.startTime);
	}

	public final String getEndTimeText() {
		return formatTime(this.endTime);
	}

	public final String getText() {
		return text;
	}

	public final void setStartTime(long time) {
		startTime = time;
	}

	public final void setEndTime(long time) {
		endTime = time;
	}

	/**
	 * Adds the span since the last setPauseStart, so setPauseStart must come first; for example, a
	 * pause at 1000 and a resume at 4000 add 3000 ms.
	 */
	public final void setResumeTime(long value) {
		resumeTime = value;

		activeDuration += resumeTime - pauseStart;
	}

	public final void setPauseStart(long value) {
		pauseStart = value;
	}

	/**
	 * Milliseconds are shown as seconds with at most three decimals and no trailing zeros, so 1500
	 * ms gives "1.5" and 2000 ms gives "2".
	 */
	public final String getDurationText() {
		long duration = endTime - startTime;

		if (useActiveDuration) {
			duration = activeDuration;
		}

		double seconds = duration / 1000.0;
		return new DecimalFormat("#.###").format(seconds);
	}

	/**
	 * DateFormat accepts the long as a Number of epoch milliseconds and renders it in the default
	 * time zone.
	 */
	private static String formatTime(long time) {
		return timeFormat.format(time);
	}
}
