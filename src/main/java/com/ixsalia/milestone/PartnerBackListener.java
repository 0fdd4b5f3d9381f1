package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class PartnerBackListener implements View.OnClickListener{
	final BusinessPartner a;

	PartnerBackListener(BusinessPartner a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		// Logs the return click, then closes the business partner list.
		ActivityTracker.trackEvent(a, "ixsalia_android_business_partner_list_click_return");
		a.finish();
	}

}
