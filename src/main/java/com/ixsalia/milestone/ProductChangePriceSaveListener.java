package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ProductChangePriceSaveListener implements View.OnClickListener{
	final productChangePrice a;

	ProductChangePriceSaveListener(productChangePrice a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(a, "ixsalia_android_product_change_price_click_save");
    	String mWarehouseText = a.warehouseText.getText().toString().trim();
    	
    	// A warehouse must be chosen before anything is saved.
    	if (mWarehouseText.equals("") || mWarehouseText == "") {
    		Toast.makeText(a.getApplicationContext(), a.getString(R.string.pc__change_price_warehouse_check_message), 3000).show();
    	} else {
    		// A current quantity below 0.001 saves a quantity change; any other value saves a
    		// price change.
    		if (a.currentQty - 0 < 0.001) {
    			a.saveQtyChange();
    		} else {
    			a.savePriceChange();
    		}
    		
    		a.finish();
    		// The product list refreshes the next time it shows.
    		productList.setNeedRefresh(true);
    	}
	}

}
