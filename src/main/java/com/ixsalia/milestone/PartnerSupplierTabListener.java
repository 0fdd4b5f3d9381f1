/*
 * Switches the partner screen to the supplier tab. It sets searchType to defaultTab, reloads
 * partners for that tab with an empty string, and highlights the supplier button.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * “供应商”点击监听器
 */
class PartnerSupplierTabListener implements View.OnClickListener{
	final BusinessPartner activity;
	PartnerSupplierTabListener(BusinessPartner activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchType = BusinessPartner.defaultTab;
		activity.loadPartners( "",BusinessPartner.defaultTab);
		activity.switchTab(R.id.bp_SupplierSearchBtn);
		
	}

}
