/*
 * Save button on ProductChange. It logs an event, calls saveProduct, then marks product data as
 * changed in SettingsStore. The flag is set in every case, since no outcome of saveProduct is
 * checked here.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.util.SettingsStore;
import com.analytics.agent.ActivityTracker;

class ProductChangeSaveListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeSaveListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View v) {

        ActivityTracker.onEvent(productChange, "ixsalia_android_product_create_click_save");
        //保存商品
        productChange.saveProduct();
        SettingsStore sp = new SettingsStore(productChange);
        sp.setProductChanged(true);
        sp.commit();
    }
}
