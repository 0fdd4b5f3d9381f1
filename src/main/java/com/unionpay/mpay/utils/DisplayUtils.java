package com.unionpay.mpay.utils;

import android.content.Context;

public final class DisplayUtils {
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
