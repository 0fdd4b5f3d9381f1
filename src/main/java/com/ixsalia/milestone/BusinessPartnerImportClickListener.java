/*
 * Click handler that opens ImportActivity and then finishes the owning BusinessPartner activity,
 * so going back from the import screen does not return to this list.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.bpartner.ImportActivity;

class BusinessPartnerImportClickListener implements View.OnClickListener {

	final BusinessPartner partnerActivity;

	BusinessPartnerImportClickListener(BusinessPartner partnerActivity) {
		this.partnerActivity = partnerActivity;
	}

	public void onClick(View view) {
		
		Intent intent = new Intent();
		intent.setClass(partnerActivity, ImportActivity.class);
		partnerActivity.startActivity(intent);
		partnerActivity.finish();

	}
	
}
