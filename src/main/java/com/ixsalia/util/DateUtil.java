package com.ixsalia.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.ixsalia.autoprint.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats times kept as epoch milliseconds (numbers or their text). Text that is empty or not a
 * number gives "".
 */
public class DateUtil {

	public static String formatMillis(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static String format(String millis, String pattern) {
		try {
			return formatMillis(Long.parseLong(millis.trim()), pattern);
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String formatDateTime(long millis) {
		return formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDateMinute(String millis) {
		return format(millis, "yyyy-MM-dd HH:mm");
	}

	public static String formatTime(String millis) {
		return format(millis, "HH:mm");
	}

	/** Today's times show as "today HH:mm", others with their date. */
	public static String formatRelativeDay(String millis, Context context) {
		try {
			if (DateUtils.isToday(Long.parseLong(millis.trim()))) {
				return context.getString(R.string.pos_reserve_today) + " " + formatTime(millis);
			}
		} catch (RuntimeException e) {
			return "";
		}
		return formatDateMinute(millis);
	}

	public static long getTodayStartMillis() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
