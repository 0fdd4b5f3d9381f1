/*
 * Opens productChangeQty for the product on the operation screen, passing row id, name and unit id
 * under the same keys as the price change, then closes this screen.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ChangeQtyClickListener implements View.OnClickListener {
	final productOperationActivity operationActivity;
	ChangeQtyClickListener(productOperationActivity operationActivity){
		this.operationActivity=operationActivity;
	}
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(operationActivity, "ixsalia_android_product_change_click_qty");
		Intent intent = new Intent();
		intent.setClass(operationActivity, productChangeQty.class);
		Bundle bundle = new Bundle();
		bundle.putLong("nProductID", productOperationActivity.productRowId);
		bundle.putString("sProductName", operationActivity.productName);
		bundle.putLong("nProductUnit", productOperationActivity.unitId);
		intent.putExtras(bundle);
		operationActivity.startActivity(intent);
		// Finishing here keeps the operation screen off the back stack once the quantity screen is
		// open.
		operationActivity.finish();
	}
}
