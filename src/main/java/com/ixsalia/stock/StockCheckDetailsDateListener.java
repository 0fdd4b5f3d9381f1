/*
 * Opens the product list for a result with request code 2, unless hasPendingCheck reports true, in
 * which case a warning toast is shown instead; the tracking event is logged either way.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.productList;

/**
 * 打开商品列表监听
 *
 */
 class StockCheckDetailsDateListener implements View.OnClickListener {
    final stockCheck_details stockCheckDetails;
    StockCheckDetailsDateListener(stockCheck_details _scd) {
	stockCheckDetails = _scd;
    }
    public void onClick(View v) {
	ActivityTracker.trackEvent(stockCheckDetails,"ixsalia_android_stock_check_click_product");
	if (stockCheckDetails.hasPendingCheck()) {
	    Toast.makeText(stockCheckDetails.getApplicationContext(), stockCheckDetails.getString(R.string.initialWarehouseStockMsg), 5000).show();
	}
	else {
	    Intent productListIntent = new Intent();    
	    productListIntent.setClass(stockCheckDetails, productList.class);
	    // Request code 2 keeps this reply apart from the scan (0) and warehouse (1) requests
	    // started by the form's other listeners.
	    stockCheckDetails.startActivityForResult(productListIntent, 2);
	}
    }
}
