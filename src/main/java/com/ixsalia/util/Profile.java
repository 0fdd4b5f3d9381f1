package com.ixsalia.util;

import android.content.Context;

/** The settings under the name the purchase screens use: the partner list's select mode. */
public class Profile extends SettingsStore {
	public Profile(Context context) {
		super(context);
	}

	public void setSelectMode(String mode) {
		setPartnerSelectMode(mode);
	}
}
