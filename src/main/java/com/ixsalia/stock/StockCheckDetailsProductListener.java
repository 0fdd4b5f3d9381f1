/*
 * Opens the Warehouse picker for a result with request code 1 from the stock-check form, unless
 * hasPendingCheck is true, in which case a warning toast is shown instead.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.Warehouse;

/**
 * 打开仓库监听
 *
 */
 class StockCheckDetailsProductListener implements View.OnClickListener {
    final stockCheck_details stockCheckDetails;
    StockCheckDetailsProductListener(stockCheck_details _scd) {
	stockCheckDetails = _scd;
    }
    public void onClick(View v) {
	ActivityTracker.trackEvent(stockCheckDetails,"ixsalia_android_stock_check_click_warehouse");
	if (stockCheckDetails.hasPendingCheck()) {
	    Toast.makeText(stockCheckDetails.getApplicationContext(), stockCheckDetails.getString(R.string.initialWarehouseStockMsg), 3000).show();
	}
	else {
	    Intent productListIntent = new Intent();
	    productListIntent.setClass(stockCheckDetails, Warehouse.class);
	    // Code 1 keeps this reply apart from the scan (0) and product (2) requests started by the
	    // form's other listeners.
	    stockCheckDetails.startActivityForResult(productListIntent, 1);
	}
    }
}
