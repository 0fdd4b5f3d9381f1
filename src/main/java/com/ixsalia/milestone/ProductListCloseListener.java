package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductListCloseListener implements View.OnClickListener{
	final productList a;

	ProductListCloseListener(productList a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		// Logs the return event, then closes the product list.
		ActivityTracker.trackEvent(a, "ixsalia_android_assemble_change_return");
		a.finish();
	}

}
