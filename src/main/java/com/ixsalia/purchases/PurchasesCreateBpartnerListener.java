/*
 * Handles the business-partner button on the create screen. It records a tracking event and, if an
 * order with the current number already exists, shows a toast and stops. Otherwise it sets the
 * shared profile's select mode to "1", commits it, and opens the partner list for a result with
 * request code 1.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PurchasesCreateBpartnerListener implements View.OnClickListener {
	final Purchases_create owner;

	PurchasesCreateBpartnerListener(Purchases_create owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
    	com.analytics.agent.ActivityTracker.trackEvent(owner, "ixsalia_android_sales_click_businesspartner");
		com.ixsalia.sales.order.SalesOrderSaver dao = new com.ixsalia.sales.order.SalesOrderSaver(owner);		
		if(dao.hasOrder(owner.orderNo))
		{
	       	Toast.makeText(owner, owner.getString(R.string.sales_new_bpartnerMsg), 1000).show();
	       	// The saver is closed on both paths before leaving.
	       	dao.close();
	        return;
		}
		Intent it;
		dao.close();			
		com.ixsalia.util.Profile profile = new com.ixsalia.util.Profile(owner);
		profile.setSelectMode("1");
		profile.commit();
		
		it = new Intent();
		it.setClass(owner, com.ixsalia.bpartner.BusinessPartner.class);
		owner.startActivityForResult(it, 1);
	}
}
