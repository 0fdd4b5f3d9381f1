/*
 * Click handler that saves mode "1" in SettingsStore and then opens the BusinessPartner screen
 * with request code 1. The result of that screen comes back to FilterPurchaseActivity's
 * onActivityResult.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.util.SettingsStore;

class PurchaseFilterClickListener implements View.OnClickListener{
	final FilterPurchaseActivity activity;

	PurchaseFilterClickListener(FilterPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

        SettingsStore settingsStore = new SettingsStore(this.activity);
        settingsStore.setMode("1");
        // The mode is saved before the screen starts, so it is already stored when BusinessPartner
        // opens.
        settingsStore.save();

        Intent businessPartner = new Intent();
        businessPartner.setClass(this.activity, BusinessPartner.class);
        this.activity.startActivityForResult(businessPartner, 1);

	}

}
