/*
 * Logs a date-click event and shows the stock-check form's managed dialog with id 1.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

 class StockCheckDetailsHistoryListener 
implements View.OnClickListener
{
    final stockCheck_details stockCheckDetails;
    StockCheckDetailsHistoryListener(stockCheck_details _scd) {
	stockCheckDetails = _scd;
    }
    public void onClick(View v) {
	ActivityTracker.trackEvent(stockCheckDetails,"ixsalia_android_stock_check_click_date");
	stockCheckDetails.showDialog(1);
    }
}
