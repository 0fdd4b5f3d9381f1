/*
 * Saves the change-quantity screen once a warehouse text is present, then closes it and marks the
 * product list for refresh.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ProductChangeQtySaveListener implements View.OnClickListener{
	final productChangeQty activity;

	ProductChangeQtySaveListener(productChangeQty activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_change_qty_click_save");
    	// The value is read from warehouseText, and text of only spaces counts as empty after the
    	// trim.
    	String mStockText = activity.warehouseText.getText().toString().trim();
    	
    	if (mStockText.equals("") || mStockText == "") {
    		// Uses the same missing-warehouse message key as the change-price screen.
    		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pc__change_price_warehouse_check_message), 3000).show();
    	} else {
    		activity.saveChange();
    		activity.finish();
    		productList.setNeedRefresh(true);
    	}
	}

}
