/*
 * Logs an analytics event and closes the business partner list when its back control is clicked.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class PartnerBackListener implements View.OnClickListener{
	final BusinessPartner partner;

	PartnerBackListener(BusinessPartner partner){
		this.partner=partner;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(partner, "ixsalia_android_business_partner_list_click_return");
		partner.finish();
	}

}
