/*
 * Logs an analytics event and closes the product list screen when its close control is clicked.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductListCloseListener implements View.OnClickListener{
	final productList productListActivity;

	ProductListCloseListener(productList productListActivity){
		this.productListActivity=productListActivity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(productListActivity, "ixsalia_android_assemble_change_return");
		productListActivity.finish();
	}

}
