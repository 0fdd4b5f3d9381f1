/*
 * Save button of the quantity-change screen: with a warehouse chosen it saves the change, flags
 * the stock list for refresh and closes; otherwise it shows a warehouse warning toast.
 */
package com.ixsalia.stock;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 保存
 *
 */
 class StockChangeQtySaveListener implements View.OnClickListener {
    final StockChangeQty stockChangeQty;
    StockChangeQtySaveListener(StockChangeQty _s) {
	stockChangeQty = _s;
    }
    public void onClick(View v) {
	ActivityTracker.trackEvent(stockChangeQty,"ixsalia_android_product_change_qty_click_save");
	String warehouse = stockChangeQty.warehouseTextView.getText().toString().trim();
	// Trimming makes a label holding only spaces count as no warehouse.
	if (!warehouse.equals("") && warehouse != "")
	{
	    stockChangeQty.saveQtyChange();
	    // The refresh flag is static on StockList and is set before this screen finishes.
	    StockList.setNeedRefresh(true);
	    stockChangeQty.finish();
	}
	else
	{
	    Toast.makeText(stockChangeQty.getApplicationContext(),
		    stockChangeQty.getString(R.string.pc__change_price_warehouse_check_message), 3000).show();
	}
    }
}
