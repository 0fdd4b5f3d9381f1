/*
 * Return button of the quantity-change screen: logs a tracking event and finishes the activity
 * without saving anything.
 */
package com.ixsalia.stock;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 返回键
 *
 */
 class StockChangeQtyReturnListener implements View.OnClickListener {
    final StockChangeQty stockChangeQty;
    StockChangeQtyReturnListener(StockChangeQty _s) {
	stockChangeQty = _s;
    }
    public void onClick(View v) {
	ActivityTracker.trackEvent(stockChangeQty,"ixsalia_android_product_change_qty_click_return");
	stockChangeQty.finish();
    }
}
