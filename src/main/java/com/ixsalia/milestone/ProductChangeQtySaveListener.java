package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ProductChangeQtySaveListener implements View.OnClickListener{
	final productChangeQty a;

	ProductChangeQtySaveListener(productChangeQty a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(a, "ixsalia_android_product_change_qty_click_save");
    	String mStockText = a.warehouseText.getText().toString().trim();
    	
    	// Saving requires warehouseText to be non-empty; otherwise a toast asks for a selection.
    	if (mStockText.equals("") || mStockText == "") {
    		Toast.makeText(a.getApplicationContext(), a.getString(R.string.pc__change_price_warehouse_check_message), 3000).show();
    	} else {
    		a.saveChange();
    		a.finish();
    		// Flags the product list to refresh the next time it shows.
    		productList.setNeedRefresh(true);
    	}
	}

}
