/*
 * Opens productChangePrice for the product on the operation screen, passing its row id, name and
 * unit id in a bundle, then closes the operation screen.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ChangePriceClickListener implements View.OnClickListener {
	final productOperationActivity operationActivity;
	ChangePriceClickListener(productOperationActivity operationActivity){
		this.operationActivity=operationActivity;
	}
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(operationActivity, "ixsalia_android_product_change_click_price");
		Intent intent=new Intent();
		intent.setClass(operationActivity, productChangePrice.class);
		Bundle bundle=new Bundle();
		// productRowId and unitId are read as statics of productOperationActivity, while the
		// product name comes from this particular instance.
		bundle.putLong("nProductID", productOperationActivity.productRowId);
		bundle.putString("sProductName", operationActivity.productName);
		bundle.putLong("nProductUnit", productOperationActivity.unitId);
		intent.putExtras(bundle);
		operationActivity.startActivity(intent);
		// Finishing here means pressing back on the price screen does not return to this operation
		// screen.
		operationActivity.finish();
	}
}
