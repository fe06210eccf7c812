package com.draralor.rrt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Formats a date with the given pattern, e.g. "yyyy-MM-dd HH:mm"; a missing date gives "".
	 */
	public static String ConverToString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
