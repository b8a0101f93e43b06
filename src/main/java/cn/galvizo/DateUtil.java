/*
 * Static date-string helpers, each building a fresh SimpleDateFormat per call: reformat a yyyyMMdd
 * date, parse a yyyy-MM-dd HH:mm:ss timestamp, and test whether a date lies in the future. Parse
 * errors are swallowed, yielding an empty string, null or -1.
 */
package cn.galvizo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

	
	/** 
	 * 根据  原时间字符串（yyyyMMdd），它的格式，来匹配字符串，得到相应的时间字符串。
	 * @param originDate 原时间字符串（yyyyMMdd）
	 * @param exportFormat 格式
	 * @return
	 */
	public static String formatDate(String originDate, String exportFormat) {
		// Empty or "0" input returns "0", which callers can tell apart from the empty string
		// returned for text that does not parse.
		if (StringUtils.isEmpty(originDate) || originDate.equals("0"))
			return "0";

		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");

		String finalResult = "";
		try {
			Date date = format1.parse(originDate);
			SimpleDateFormat format2 = new SimpleDateFormat(exportFormat);
			finalResult = format2.format(date);
		} catch (ParseException ex) {
		}
		return finalResult;
	}

	/**
	 * 根据 “ yyyy-MM-dd HH:mm:ss ” 转成 Date
	 * @param originDate
	 * @return
	 */
	public static Date parseDateTime(String originDate) {
		Date resDate = null;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (originDate == null || "".equals(originDate)) {
			return resDate;
		}

		try {
			resDate = format.parse(originDate);
		} catch (ParseException ex) {

		}
		return resDate;
	}

	/**
	 * 比较日期大小
	 * @param originDate
	 * @param exportFormat
	 * @return
	 */
	public static int compareDate(String originDate, String exportFormat) {
		if (StringUtils.isEmpty(originDate) || originDate.equals("0"))
			return -1;

		SimpleDateFormat format1 = new SimpleDateFormat(exportFormat);
		Date date = null;
		if (!(originDate == null || originDate.equals(""))) {
			try {
				date = format1.parse(originDate);
			} catch (ParseException e) {

			}
			// Returns 1 only for a parsed date strictly after the current time; past, equal or
			// unparseable dates all give -1.
			if (date != null && date.getTime() > new Date().getTime()) {
				return 1;
			} else {
				return -1;
			}

		}

		return -1;
	}

}
