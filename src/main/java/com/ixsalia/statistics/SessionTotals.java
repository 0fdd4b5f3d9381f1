package com.ixsalia.statistics;

import android.content.Context;

import com.ixsalia.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Figures of the sale being rung up (SalesOrderSaver adds its quantity and amount, PayDialog
 * closes it with calculateDuration) and the totals of the session's sales since login, reported
 * to the analytics agent by flush.
 */
public class SessionTotals {
	public static long businessEndTime, businessDuration;
	public static String totalAmount = "0", businessAmount = "0", discount = "", needChange = "0";
	public static double totalProductQty, productQty;
	static int sessionSales;
	static double sessionAmount, sessionQty;
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		clear();
		sessionSales = 0;
		sessionAmount = sessionQty = 0;
	}

	/** Closes the sale: its time, amount and quantity, added to the session's totals. */
	public static void calculateDuration() {
		businessDuration = UmengConstants.nBusinessStartTime > 0 ? businessEndTime - UmengConstants.nBusinessStartTime : 0;
		businessAmount = totalAmount;
		productQty = totalProductQty;
		sessionSales++;
		sessionAmount += TextUtil.parseDouble(totalAmount);
		sessionQty += totalProductQty;
	}

	public static void resetBusiness() {
		businessAmount = "0";
		productQty = 0;
		discount = "";
		needChange = "0";
	}

	public static void resetTimer() {
		UmengConstants.nSelectProductCount = 0;
		UmengConstants.nBusinessStartTime = 0;
		businessEndTime = businessDuration = 0;
	}

	public static void resetTotals() {
		totalAmount = "0";
		totalProductQty = 0;
	}

	/** Drops a sale left open. */
	public static void clear() {
		resetBusiness();
		resetTimer();
		resetTotals();
	}

	public static void reset() {
		clear();
	}

	public static void settle() {
		clear();
	}

	public static void refresh() {
		resetTimer();
	}

	/** Reports the session's totals and starts new ones. */
	public static void flush() {
		if (appContext != null && sessionSales > 0) {
			HashMap<String, String> totals = new HashMap<String, String>();
			totals.put("sales", "" + sessionSales);
			totals.put("amount", "" + sessionAmount);
			totals.put("product_qty", "" + sessionQty);
			reportEvent(appContext, totals, "session_totals");
		}
		sessionSales = 0;
		sessionAmount = sessionQty = 0;
	}

	public static void record(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}

	public static void recordChange(Context context, String event) {
		record(context, event);
	}

	public static void recordEvent(Context context, Map<String, String> values, String event) {
		MobclickAgent.onEvent(context, event, values);
	}

	public static void reportEvent(Context context, Map<String, String> values, String event) {
		recordEvent(context, values, event);
	}
}
