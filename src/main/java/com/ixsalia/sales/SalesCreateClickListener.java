/*
 * Click handler that opens the create screen matching the static Sales.businessType and then
 * finishes the history list, so back does not return to it.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.purchases.PurchasesReturn_create;
import com.ixsalia.purchases.Purchases_create;

class SalesCreateClickListener implements View.OnClickListener {
	final Sales activity;

	SalesCreateClickListener(Sales activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_sales_history_create");
		Intent i = new Intent();
		// "100001" opens Sales_new, "100015" opens SalesReturn_create, "100002" opens
		// Purchases_create and "100016" opens PurchasesReturn_create.
		if (Sales.businessType.equals("100001")) {
			i.setClass(activity,Sales_new.class);
		} else if (Sales.businessType.equals("100015")) {
			i.setClass(activity,SalesReturn_create.class);
		} else if (Sales.businessType.equals("100002")) {
			i.setClass(activity, Purchases_create.class);
		} else if (Sales.businessType.equals("100016")) {
			i.setClass(activity, PurchasesReturn_create.class);
		}
		
		activity.startActivity(i);
		activity.finish();

	}
}
