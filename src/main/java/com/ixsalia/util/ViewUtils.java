package com.ixsalia.util;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

	public static View findView(View root, int id) {
		return root.findViewById(id);
	}

	public static View findView(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
