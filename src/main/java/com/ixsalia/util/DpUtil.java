package com.ixsalia.util;

import android.content.Context;

import com.ixsalia.milestone.SubMenuAdapter;

public class DpUtil {

	public static int dpToPx(Context context, float dp) {
		return SubMenuAdapter.dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return SubMenuAdapter.dpToPx(context, dp);
	}
}
