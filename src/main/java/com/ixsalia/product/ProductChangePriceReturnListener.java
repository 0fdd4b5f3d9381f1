/*
 * Return button on ProductChangePrice. It logs an event, reopens ProductChange with the static
 * productID as the _id extra, then finishes the price screen so it is not left on the back stack.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductChangePriceReturnListener implements View.OnClickListener {

    final ProductChangePrice productChangePrice;

    ProductChangePriceReturnListener(ProductChangePrice productChangePrice) {
        this.productChangePrice = productChangePrice;

    }

    @Override
    public void onClick(View v) {
        ActivityTracker.onEvent(productChangePrice, "ixsalia_android_product_change_price_click_return");
        Intent intent_productChange = new Intent();
        intent_productChange.setClass(productChangePrice, ProductChange.class);
        Bundle bundle = new Bundle();
        // productID is static on ProductChangePrice, so it holds the value set last rather than a
        // per-instance one.
        bundle.putLong("_id", ProductChangePrice.productID);
        intent_productChange.putExtras(bundle);
        productChangePrice.startActivity(intent_productChange);
        productChangePrice.finish();
    }
}
