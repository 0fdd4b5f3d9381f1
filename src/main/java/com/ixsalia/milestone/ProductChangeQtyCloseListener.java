package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductChangeQtyCloseListener implements View.OnClickListener{
	final productChangeQty a;

	ProductChangeQtyCloseListener(productChangeQty a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		// Logs the return click before closing the quantity change screen.
		ActivityTracker.trackEvent(a, "ixsalia_android_product_change_qty_click_return");
		a.finish();
	}

}
