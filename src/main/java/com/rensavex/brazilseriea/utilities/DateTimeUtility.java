/*
 * Static helpers that format timestamps and measure the gap between two dates.
 */
package com.rensavex.brazilseriea.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers over the device's time zone.
 */
public final class DateTimeUtility {

	/**
	 * Formats a Unix timestamp given in seconds, e.g. "1431275400" with "yyyy-MM-dd HH:mm".
	 */
	public static String convertTimeStampToDate(String timeStamp, String pattern) {
		// Seconds times 1000 give milliseconds. Non-numeric text throws NumberFormatException.
		return formatDate(new Date(Long.parseLong(timeStamp) * 1000), pattern);
	}

	public static String formatDate(Date date, String pattern) {
		// A new formatter is built on every call, so no formatter is shared between threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * date1 minus date2, truncated to whole units.
	 */
	public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
		// Example: 90 minutes in HOURS gives 1. The result is negative when date1 is earlier than
		// date2.
		return timeUnit.convert(date1.getTime() - date2.getTime(), TimeUnit.MILLISECONDS);
	}
}
