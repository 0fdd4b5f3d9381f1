/*
 * Logs an analytics event and opens productChangePrice for the product being edited. The
 * ProductChange id, name and unit id are passed as extras under the keys nProductID, sProductName
 * and nProductUnit. These values are copied from the fields at click time, and ProductChange stays
 * open beneath the new screen.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.milestone.productChangePrice;
import com.analytics.agent.ActivityTracker;

class ProductChangeOpenPriceListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeOpenPriceListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View arg0) {
        ActivityTracker.onEvent(productChange, "ixsalia_android_product_change_click_price");
        Intent intent_productChange = new Intent();
        intent_productChange.setClass(productChange, productChangePrice.class);
        Bundle bundle = new Bundle();
        bundle.putLong("nProductID", productChange.productId);
        bundle.putString("sProductName", productChange.productName);
        bundle.putLong("nProductUnit", productChange.unitId);
        intent_productChange.putExtras(bundle);
        productChange.startActivity(intent_productChange);
    }
}
