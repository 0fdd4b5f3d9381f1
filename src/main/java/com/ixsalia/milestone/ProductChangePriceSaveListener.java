/*
 * Saves the change-price screen after checking that a warehouse was chosen, then closes it and
 * marks the product list for refresh.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ProductChangePriceSaveListener implements View.OnClickListener{
	final productChangePrice activity;

	ProductChangePriceSaveListener(productChangePrice activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_change_price_click_save");
    	String mWarehouseText = activity.warehouseText.getText().toString().trim();
    	
    	if (mWarehouseText.equals("") || mWarehouseText == "") {
    		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pc__change_price_warehouse_check_message), 3000).show();
    	} else {
    		// Routes by currentQty: any value below 0.001, such as 0, saves a quantity change,
    		// while 5 saves a price change.
    		if (activity.currentQty - 0 < 0.001) {
    			activity.saveQtyChange();
    		} else {
    			activity.savePriceChange();
    		}
    		
    		activity.finish();
    		// Static flag on productList, set on each successful save so the list knows its data
    		// changed.
    		productList.setNeedRefresh(true);
    	}
	}

}
