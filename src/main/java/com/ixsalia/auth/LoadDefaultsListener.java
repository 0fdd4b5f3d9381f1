/*
 * Restores the default passwords through SettingsStore, then shows the default open-box and
 * sale-return passwords in the AuthPasswordSetting screen's fields before closing the store.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class LoadDefaultsListener implements android.view.View.OnClickListener {
	final AuthPasswordSetting activity;

	LoadDefaultsListener(AuthPasswordSetting activitytemp) {
		activity = activitytemp;
	}

	public void onClick(View arg0) {
		SettingsStore settings = new SettingsStore(activity);
		settings.restoreDefaultPasswords();
		activity.openBoxPassword.setText(settings.getDefaultOpenBoxPassword());
		activity.saleReturnPassword.setText(settings.getDefaultSaleReturnPassword());
		settings.close();
	}
}
