/*
 * Starts the barcode CaptureActivity for a result with request code 0, but only once a warehouse
 * is chosen; with warehouseId 0 it shows a toast asking for one.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.google.zxing.client.android.CaptureActivity;
import com.ixsalia.autoprint.R;

/**
 * 打开扫描监听
 * 
 */
 class StockCheckDetailsWarehouseListener implements View.OnClickListener {
    final stockCheck_details stockCheckDetails;
    StockCheckDetailsWarehouseListener(stockCheck_details _scd) {
	stockCheckDetails = _scd;
    }
    public void onClick(View v) {
	ActivityTracker.trackEvent(stockCheckDetails,"ixsalia_android_stock_check_click_scan");
	// warehouseId 0 means no warehouse is selected yet, and scanning is refused, because stock is
	// looked up per warehouse.
	if(stockCheckDetails.warehouseId!=0){
	    Intent captureIntent = new Intent();
	    captureIntent.setClass(stockCheckDetails, CaptureActivity.class);
	    stockCheckDetails.startActivityForResult(captureIntent, 0);
	}else{
	    String warehouse_iid01 = stockCheckDetails.getString(R.string.sc_warehouseNecessary);
	    Toast.makeText(stockCheckDetails.getApplicationContext(), warehouse_iid01, 1000).show();
	}
    }
}
