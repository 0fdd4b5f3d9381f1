/*
 * Return button of the stock-check record list: logs a tracking event, then finishes the activity.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 盘点记录表的返回键
 * 
 */

class StockCheckBackListener  implements View.OnClickListener {
    final stockCheck stockCheck;
    StockCheckBackListener(stockCheck _sc) {
	stockCheck = _sc;
    }
    public void onClick(View v){
	ActivityTracker.trackEvent(stockCheck,"ixsalia_android_stock_check_list_return");
	stockCheck.finish();
    }
}
