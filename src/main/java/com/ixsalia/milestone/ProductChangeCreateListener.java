/*
 * Saves the product being edited after reporting the click to ActivityTracker. It then raises two
 * refresh flags: one through productList.setNeedRefresh and one written through SettingsStore.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.util.SettingsStore;

class ProductChangeCreateListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeCreateListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        ActivityTracker.track(product_Change, "ixsalia_android_product_list_click_create");
        product_Change.saveProduct();
        //刷新product list
        productList.setNeedRefresh(true);
        // Both flags are set once saveProduct returns, whatever the save did, and the store is
        // applied at the end.
        SettingsStore settingsStore = new SettingsStore(product_Change);
        settingsStore.setRefresh(true);
        settingsStore.apply();
    }
}
