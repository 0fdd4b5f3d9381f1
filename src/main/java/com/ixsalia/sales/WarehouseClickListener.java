/*
 * Logs the warehouse click and opens the warehouse picker with request code 2. The result returns
 * to the new-order screen, where this code sets it apart from the codes the other pickers use.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.warehouse.Warehouse;

class WarehouseClickListener implements View.OnClickListener {
    final Sales_new salesCreate;

    WarehouseClickListener(Sales_new salesCreate) {
        this.salesCreate = salesCreate;
    }

    public void onClick(View v) {
        ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_warehouse");
        Intent intent = new Intent();
        intent.setClass(this.salesCreate, Warehouse.class);
        this.salesCreate.startActivityForResult(intent, 2);
    }
}
