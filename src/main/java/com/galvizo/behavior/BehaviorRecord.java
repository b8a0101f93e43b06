/*
 * Holds a start time taken at construction, an end time set by markEnd, start/end/extra codes and
 * a code map. Its helpers format these for storage: the duration as seconds with milliseconds,
 * codes with an offset, the map as nested arrays, and a label with a fallback.
 */
package com.galvizo.behavior;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户行为统计
 *
 */
public final class BehaviorRecord {

	/**
	 * Pattern yyMMddHHmmss.SSS gives a 16-character text.
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyMMddHHmmss.SSS");

	/**
	 * 起始码
	 */
	public int startCode;
	/**
	 * 终止码
	 */
	public int endCode;
	/**
	 * 额外码
	 */
	public int extraCode;

	/**
	 * 标签
	 */
	private String label;

	/**
	 * 开始时间
	 */
	private Date startDate;
	private long startMillis;
	private long endMillis;

	protected HashMap<Integer, Integer> codeMap;

	public BehaviorRecord() {
		// -1 marks a code as unset; the adjusted-code helpers return it unchanged.
		this.startCode = -1;
		this.endCode = -1;
		this.extraCode = -1;
		this.label = "";
		this.startDate = null;
		this.startMillis = 0;
		this.endMillis = 0;
		this.codeMap = new HashMap<Integer, Integer>();

		// Start is stamped at construction, so startMillis is nonzero and durationText always
		// subtracts.
		this.startDate = new Date();
		this.startMillis = System.currentTimeMillis();
	}

	protected final String durationText() {
		// markEnd must run first, otherwise endMillis is 0 and the difference is negative.
		long duration = 0;
		if (this.startMillis != 0) {
			duration = this.endMillis - this.startMillis;
		}

		// Example: 12345 ms gives "12.345", and 5 ms gives "0.005".
		return String.format("%d.%03d", duration / 1000, duration % 1000);
	}

	/**
	 * 调整起始码（大于0的码加上1100000，其余原样返回）
	 */
	protected final int adjustedStartCode() {

		// Example: 5 becomes 1100005, while the default -1 stays -1.
		if (this.startCode <= 0) {
			return this.startCode;
		} else {
			return this.startCode + 1100000;
		}
	}

	/**
	 * 调整终止码（大于0的码加上1100000，其余原样返回）
	 */
	protected final int adjustedEndCode() {

		if (this.endCode <= 0) {
			return this.endCode;
		} else {
			return this.endCode + 1100000;
		}
	}

	protected final String serializeCodes() {
		String retval = null;
		// Locks codeMap while iterating; writers must lock the same map for this to hold.
		synchronized (this.codeMap) {
			StringBuilder sb = new StringBuilder();

			sb.append("[");
			// The flag becomes true after the first entry, so a comma precedes each later one.
			// Example: {1=2, 3=4} gives [[1,2],[3,4]] in HashMap iteration order, and an empty map
			// gives [].
			boolean first = false;
			for (Map.Entry<Integer, Integer> entry : this.codeMap.entrySet()) {
				if (entry != null) {
					if (first) {
						sb.append(",");
					} else {
						first = true;
					}
					sb.append("[");
					sb.append(String.valueOf(entry.getKey()));
					sb.append(",");
					sb.append(String.valueOf(entry.getValue()));
					sb.append("]");
				}
			}
			sb.append("]");

			retval = sb.toString();
		}

		return retval;
	}

	public final String getStartTimeText() {
		return timeFormat.format(this.startDate);
	}

	public final void markEnd() {
		this.endMillis = System.currentTimeMillis();
	}

	protected final String getLabel() {
		// A null or empty label is rendered as "0".
		return TextUtils.isEmpty(this.label) ? "0" : this.label;
	}
}
