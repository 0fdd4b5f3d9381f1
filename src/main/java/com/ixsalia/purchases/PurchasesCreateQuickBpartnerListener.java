/*
 * Handles the business-partner button on the quick-input screen. It records a tracking event, sets
 * and commits the profile's select mode "1", and opens the partner list with request code 1.
 * Unlike the full create screen, it does not check for an existing order first.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

class PurchasesCreateQuickBpartnerListener implements View.OnClickListener {
	final Purchases_create_quick_input owner;

	PurchasesCreateQuickBpartnerListener(Purchases_create_quick_input owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
    	com.analytics.agent.ActivityTracker.trackEvent(owner, "ixsalia_android_quick_sales_click_businesspartner");
		Intent it;
		com.ixsalia.util.Profile profile = new com.ixsalia.util.Profile(owner);
		profile.setSelectMode("1");
		profile.commit();
		
		it = new Intent();
		it.setClass(owner, com.ixsalia.bpartner.BusinessPartner.class);
		owner.startActivityForResult(it, 1);
	}
}
