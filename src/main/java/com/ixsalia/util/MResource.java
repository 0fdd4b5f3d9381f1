package com.ixsalia.util;

import android.content.Context;

/** Looks resources up by type and name at run time ("id", "layout", "string" ...). */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResourceId(Context context, String type, String name) {
		return getIdByName(context, type, name);
	}
}
