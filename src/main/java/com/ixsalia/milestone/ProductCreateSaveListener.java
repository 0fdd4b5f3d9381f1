/*
 * Saves a new product and sets productList's refresh flag. When ActivityRouter.isRapidClick
 * reports a rapid repeat, it only prints a message to standard error and skips tracking and
 * saving.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.util.ActivityRouter;

class ProductCreateSaveListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateSaveListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        if (ActivityRouter.isRapidClick())
            System.err.println("连续点击两次！");
        else {
            ActivityTracker.track(product_Create, "ixsalia_android_product_create_click_save");
            // Unlike the change screen's create listener, no SettingsStore refresh flag is written
            // after the save.
            product_Create.saveProduct();
            //刷新product list
            productList.setNeedRefresh(true);
        }
    }
}
