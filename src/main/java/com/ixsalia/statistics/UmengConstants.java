package com.ixsalia.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Start of the sale being rung up: products picked so far and the time of the first pick. */
public class UmengConstants {
	public static int nSelectProductCount;
	public static long nBusinessStartTime;

	public static void recordEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}
}
