package com.ixsalia.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Order numbers per business type, kept in the "settings" preferences. A number chosen in
 * OrderNoInput that ends in digits (e.g. "XS0007") becomes the type's pattern: later orders get the
 * same prefix and the next sequence ("XS0008"). Without a pattern the screens build their own
 * number from the order-number prefix (the type's code), the user and the time.
 */
public class SettingStore {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Keeps orderNo as the pattern of businessType when it ends in digits; false otherwise. */
	public static boolean saveOrderNo(Context context, String businessType, String orderNo) {
		int start = orderNo.length();
		while (start > 0 && Character.isDigit(orderNo.charAt(start - 1))) start--;
		if (start == orderNo.length() || orderNo.length() - start > 18) return false;
		prefs(context).edit().putString("OrderNoPrefix-" + businessType, orderNo.substring(0, start))
				.putInt("OrderNoDigits-" + businessType, orderNo.length() - start)
				.putLong("OrderNoSeq-" + businessType, Long.parseLong(orderNo.substring(start))).commit();
		return true;
	}

	public static boolean hasOrderNo(Context context, String businessType) {
		return prefs(context).contains("OrderNoSeq-" + businessType);
	}

	/** The pattern's number for the current sequence, zero-padded to the digits first entered. */
	public static String getOrderNo(Context context, String businessType) {
		SharedPreferences prefs = prefs(context);
		String seq = String.valueOf(getOrderSeq(context, businessType));
		StringBuilder number = new StringBuilder(prefs.getString("OrderNoPrefix-" + businessType, ""));
		for (int i = seq.length(); i < prefs.getInt("OrderNoDigits-" + businessType, 0); i++) number.append('0');
		return number.append(seq).toString();
	}

	public static long getOrderSeq(Context context, String businessType) {
		return prefs(context).getLong("OrderNoSeq-" + businessType, 1);
	}

	/**
	 * Called after an order of the type was saved with the pattern's number: the pattern moves on to
	 * the next sequence. The caller's seq may lag behind a number newly set in OrderNoInput, so the
	 * stored sequence is the one counted on. No-op for types without a pattern.
	 */
	public static void saveOrderSeq(Context context, String businessType, long seq) {
		if (hasOrderNo(context, businessType))
			prefs(context).edit().putLong("OrderNoSeq-" + businessType, getOrderSeq(context, businessType) + 1).commit();
	}

	/** The prefix of numbers built without a pattern: the type's code (XS, XSTH, CG, CGTH, YD, WM), else the shop id. */
	public static String getOrderNoPrefix(Context context, String businessType) {
		int type = java.util.Arrays.asList("100001", "100015", "100002", "100016", "100025", "100026").indexOf(businessType);
		return type < 0 ? prefs(context).getString("shop_id", "1") : new String[] { "XS", "XSTH", "CG", "CGTH", "YD", "WM" }[type];
	}

	public static long getOrderSequence(Context context, String businessType) { return getOrderSeq(context, businessType); }
	public static long getOrderNumber(Context context, String businessType) { return getOrderSeq(context, businessType); }
	public static void saveOrderSequence(Context context, String businessType, long seq) { saveOrderSeq(context, businessType, seq); }
	public static void setOrderNumber(Context context, String businessType, long seq) { saveOrderSeq(context, businessType, seq); }
	public static boolean hasSavedOrderNo(Context context, String businessType) { return hasOrderNo(context, businessType); }
	public static String getSavedOrderNo(Context context, String businessType) { return getOrderNo(context, businessType); }
	public static long getSavedOrderIndex(Context context, String businessType) { return getOrderSeq(context, businessType); }
	public static String getOrderPrefix(Context context, String businessType) { return getOrderNoPrefix(context, businessType); }
	public static String getShopId(Context context, String businessType) { return getOrderNoPrefix(context, businessType); }
}
