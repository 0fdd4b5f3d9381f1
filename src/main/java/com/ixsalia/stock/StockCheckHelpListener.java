/*
 * Logs a create event and opens a stockCheck_details form from the stock-check list, passing no
 * extras and expecting no result.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 打开具体盘点详情（新建页）
 * 
 */
 class StockCheckHelpListener implements View.OnClickListener {
    final stockCheck stockCheck;
    StockCheckHelpListener(stockCheck _sc) {
	stockCheck = _sc;
    }
    @Override
    public void onClick(View v) {
	ActivityTracker.trackEvent(stockCheck,"ixsalia_android_stock_check_list_create");
	Intent scd = new Intent();
	scd.setClass(stockCheck,stockCheck_details.class);
	stockCheck.startActivity(scd);
    }
}
