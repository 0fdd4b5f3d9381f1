/*
 * Reports the click under the product create return event name, then closes the product change
 * screen without saving anything.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductChangeReturnListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeReturnListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        ActivityTracker.track(product_Change, "ixsalia_android_product_create_click_return");
        product_Change.finish();
    }
}
