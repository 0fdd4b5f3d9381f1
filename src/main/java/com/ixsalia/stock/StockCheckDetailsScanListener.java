/*
 * Logs a history click and starts the stockCheck record list as a plain activity, with no extras
 * and no result expected.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 打开历史记录监听
 * 
 */
class StockCheckDetailsScanListener 
implements View.OnClickListener
{
    final stockCheck_details stockCheckDetails;
    StockCheckDetailsScanListener(stockCheck_details _scd) {
	stockCheckDetails = _scd;
    }
    public void onClick(View v){
	ActivityTracker.trackEvent(stockCheckDetails,"ixsalia_android_stock_check_click_history");
	Intent historyIntent = new Intent();
	historyIntent.setClass(stockCheckDetails, stockCheck.class);
	stockCheckDetails.startActivity(historyIntent);
    }
}
