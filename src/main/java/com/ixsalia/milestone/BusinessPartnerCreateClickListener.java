/*
 * Click handler that logs a create event, then opens BusinessPartnerCreate with bpartnerID 0 and
 * the owning BusinessPartner screen's searchType passed as currentScreen.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.bpartner.BusinessPartnerCreate;

class BusinessPartnerCreateClickListener implements View.OnClickListener {
	
	final BusinessPartner partnerActivity;

	BusinessPartnerCreateClickListener(BusinessPartner partnerActivity) {
		this.partnerActivity = partnerActivity;
	}

	public void onClick(View view) {
		
		ActivityTracker.trackEvent(partnerActivity, "ixsalia_android_business_partner_list_click_create");
		
		Intent intent = new Intent();
		intent.setClass(partnerActivity, BusinessPartnerCreate.class);
		Bundle bundle = new Bundle();
		// The partner id sent is 0 rather than an id taken from a list row.
		bundle.putLong("bpartnerID", 0);
		bundle.putLong("currentScreen", partnerActivity.searchType);
		intent.putExtras(bundle);
		partnerActivity.startActivity(intent);

	}
	
}
