/*
 * Click handler that closes the partner screen's contact popup and opens BusinessPartnerChange for
 * the business partner id fixed at construction.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.bpartner.BusinessPartnerChange;

class BusinessPartnerChangeListener implements View.OnClickListener {
	private final long mBusinessPartnerId;

	final BusinessPartner partner;
	
	BusinessPartnerChangeListener (BusinessPartner partner , long businessPartnerId){
		mBusinessPartnerId = businessPartnerId;
		this.partner =partner;
	}

	@Override
	public void onClick(View arg0) {
		// The popup is dismissed before the new activity starts.
		partner.contactPopup.dismiss();
		Intent intent = new Intent();
		intent.setClass(partner, BusinessPartnerChange.class);
		Bundle b_bpartner_change = new Bundle();
		// The id is passed as a long under the "bpartnerID" extra key.
		b_bpartner_change.putLong("bpartnerID", mBusinessPartnerId);
		intent.putExtras(b_bpartner_change);
		partner.startActivity(intent);
	}

	

}
