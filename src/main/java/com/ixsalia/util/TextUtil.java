package com.ixsalia.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ixsalia.print.util.Worker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receipt columns and display text. Widths are printer columns: a char of code 0x1000 or above
 * (Chinese) takes 2, any other 1, as Worker.displayWidth counts them.
 */
public class TextUtil {

	public static int getWidth(String s) {
		return Worker.displayWidth(s);
	}

	private static StringBuffer pad(StringBuffer sb, int n) {
		for (; n > 0; n--)
			sb.append(' ');
		return sb;
	}

	/**
	 * Pads s to width. A wider s is written whole, then a line break and width spaces, so the
	 * next column still starts at column width.
	 */
	public static StringBuffer appendPadded(String s, int width, StringBuffer sb) {
		int w = getWidth(s);
		sb.append(s);
		if (w > width) {
			return pad(sb.append('\n'), width);
		}
		return pad(sb, width - w);
	}

	public static StringBuffer appendFixedWidth(String s, int width, StringBuffer sb) {
		return appendPadded(s, width, sb);
	}

	public static StringBuffer appendWrapped(String s, int width, StringBuffer sb) {
		return appendPadded(s, width, sb);
	}

	/** Pads s to width; a wider s is cut to width - 1 columns and ends with ".". */
	public static StringBuffer appendTruncated(String s, int width, StringBuffer sb) {
		int w = getWidth(s);
		if (w <= width) {
			return pad(sb.append(s), width - w);
		}
		int used = 0, i = 0;
		while (used + getWidth(s.substring(i, i + 1)) <= width - 1) {
			used += getWidth(s.substring(i, i + 1));
			i++;
		}
		sb.append(s, 0, i).append('.');
		// a wide char that did not fit leaves one column, filled with a space
		return pad(sb, width - 1 - used);
	}

	/** Right-aligns s in width columns: the spaces go first. */
	public static StringBuffer prependPadded(String s, int width, StringBuffer sb) {
		return pad(sb, width - getWidth(s.trim())).append(s);
	}

	public static String centerText(String s, int width) {
		return pad(new StringBuffer(), (width - getWidth(s)) / 2).append(s).toString();
	}

	/** label, then value ending at column width, then a line break. */
	public static String formatLine(String label, String value, int width) {
		StringBuffer sb = new StringBuffer(label);
		return pad(sb, Math.max(1, width - getWidth(label) - getWidth(value))).append(value).append('\n').toString();
	}

	public static void appendLine(String label, String value, int width, StringBuffer sb) {
		sb.append(formatLine(label, value, width));
	}

	/** Cuts s into lines of at most width columns. */
	public static String[] splitByWidth(String s, int width) {
		ArrayList<String> rows = new ArrayList<String>();
		int start = 0, used = 0;
		for (int i = 0; i < s.length(); i++) {
			int w = getWidth(s.substring(i, i + 1));
			if (used + w > width) {
				rows.add(s.substring(start, i));
				start = i;
				used = 0;
			}
			used += w;
		}
		rows.add(s.substring(start));
		return rows.toArray(new String[rows.size()]);
	}

	/** At most max chars; a longer s is cut and ends with "...". */
	public static String abbreviate(String s, int max) {
		return s.length() <= max ? s : s.substring(0, max) + "...";
	}

	/** At most max columns; a longer s is cut and ends with "...". */
	public static String truncateBytes(String s, int max) {
		return getWidth(s) <= max ? s : splitByWidth(s, max)[0] + "...";
	}

	/** An 11-digit mobile number is grouped 3-4-4. */
	public static String formatPhone(String phone, int max) {
		if (phone.matches("\\d{11}")) {
			phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
		}
		return abbreviate(phone, max);
	}

	public static String formatAmount(String amount) {
		return MessageUtil.addThousandsSeparator(amount);
	}

	public static String formatAmount(String amount, int max, Context context) {
		return abbreviate(MessageUtil.formatNumberWithSeparator(context, amount, true), max);
	}

	public static String formatTenThousand(String amount, int max, Context context) {
		return abbreviate(ActivityRouter.formatCurrencyWithUnit(context, parseDouble(amount)), max);
	}

	public static String formatPercent(int part, int total) {
		return total == 0 ? "0%" : new DecimalFormat("0.00").format(part * 100.0 / total) + "%";
	}

	public static <T> ArrayList<T> copyList(List<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	public static String joinWithSlash(List<String> items) {
		return TextUtils.join("/", items);
	}

	/** Colours every occurrence of part in text. */
	public static SpannableStringBuilder colorize(String text, String part, int color) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		for (int i = text.indexOf(part); i >= 0 && part.length() > 0; i = text.indexOf(part, i + part.length())) {
			sb.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}

	/** The last occurrence of part in text at sizeSp, in color. */
	public static SpannableString highlight(String text, String part, int sizeSp, int color) {
		SpannableString span = applySize(text, part, sizeSp);
		int i = text.lastIndexOf(part);
		span.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	public static SpannableString applySize(String text, String part, int sizeSp) {
		SpannableString span = new SpannableString(text);
		int i = text.lastIndexOf(part);
		span.setSpan(new AbsoluteSizeSpan(sizeSp, true), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** A "-" prefix on a negative number cancels: "--2" gives "2". */
	public static String removeDoubleDash(String s) {
		return s.replace("--", "");
	}

	/** "2.500" gives "2.5", "3.00" gives "3". */
	public static String trimTrailingZeros(String s) {
		return s == null || s.indexOf('.') < 0 ? s : s.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	public static double parseDouble(Object o) {
		try {
			return Double.parseDouble(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static long parseLong(Object o) {
		try {
			return Long.parseLong(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Whether id stands in ids as a whole id, not as a part of a longer one: "1" is in "1,12" but not in "12". */
	public static boolean containsId(String ids, String id) {
		if (ids == null || id == null || id.length() == 0) {
			return false;
		}
		int from = ids.indexOf(id);
		while (from >= 0) {
			int end = from + id.length();
			boolean startOk = from == 0 || !Character.isLetterOrDigit(ids.charAt(from - 1));
			boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
			if (startOk && endOk) {
				return true;
			}
			from = ids.indexOf(id, from + 1);
		}
		return false;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
