/*
 * Click handler that opens the business-partner picker with the owning screen's current
 * businessType in a "BusinessType" extra, started for a result with request code 1, so the choice
 * comes back to that screen's onActivityResult.
 */
package com.ixsalia.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.incomingofpayment.IncomingOfPayment_bpartner;

class BPartnerOpenListener implements View.OnClickListener{
	final Payment_create owner;
	
	BPartnerOpenListener(Payment_create aThis) {
		owner = aThis;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, IncomingOfPayment_bpartner.class);
		Bundle bundle = new Bundle();
		bundle.putString("BusinessType", owner.businessType);
		intent.putExtras(bundle);
		owner.startActivityForResult(intent, 1);
	}
}
