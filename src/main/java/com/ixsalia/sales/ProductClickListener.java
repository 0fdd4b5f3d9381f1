/*
 * Opens a product stock picker for the order's warehouse, passing its id as nWarehouseID. Window
 * permission "1213" decides which screen opens: Stock with it, StockWithNoPrice without it. Both
 * return under request code 3.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.stock.Stock;
import com.ixsalia.stock.StockWithNoPrice;

class ProductClickListener implements View.OnClickListener {
    final Sales_new salesCreate;

    ProductClickListener(Sales_new salesCreate) {
        this.salesCreate = salesCreate;
    }

    public void onClick(View v) {
        ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_product");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("nWarehouseID", this.salesCreate.warehouseId);
        intent.putExtras(bundle);
        // A new access manager checks the permission on every click.
        WindowAccessManager Wm = new WindowAccessManager(this.salesCreate);
        if (Wm.hasWindowPermission("1213")) {
            intent.setClass(this.salesCreate, Stock.class);
        } else {
            intent.setClass(this.salesCreate, StockWithNoPrice.class);
        }
        this.salesCreate.startActivityForResult(intent, 3);
    }
}
