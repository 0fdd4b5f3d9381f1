/*
 * Return button on ProductChange. It logs an analytics event and closes the screen; this handler
 * does not write any edits made in the fields.
 */
package com.ixsalia.product;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductChangeReturnListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeReturnListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View v) {
        ActivityTracker.onEvent(productChange, "ixsalia_android_product_create_click_return");
        productChange.finish();
    }
}
