/*
 * Opens the business-partner list for a result with request code 1 from the new-order screen,
 * without setting the profile select mode as the create screens do.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.BusinessPartner;

class PurchasesNewBusinessPartnerListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewBusinessPartnerListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent it;
		it = new Intent();
		it.setClass(owner, BusinessPartner.class);
		owner.startActivityForResult(it, 1);
	}

}
