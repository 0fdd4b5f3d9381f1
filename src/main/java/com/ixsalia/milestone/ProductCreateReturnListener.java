/*
 * Reports the return click under the product create return event name and closes the product
 * create screen without saving.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductCreateReturnListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateReturnListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        ActivityTracker.track(product_Create, "ixsalia_android_product_create_click_return");
        product_Create.finish();
    }
}
