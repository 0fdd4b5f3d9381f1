/*
 * Logs an analytics event and opens productChangeQty for the product being edited. The
 * ProductChange id, name and unit id are passed as the extras nProductID, sProductName and
 * nProductUnit. The activity starts without a result expected, and ProductChange stays open
 * beneath it.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.milestone.productChangeQty;
import com.analytics.agent.ActivityTracker;

class ProductChangeQtyListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeQtyListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View arg0) {
        ActivityTracker.onEvent(productChange, "ixsalia_android_product_change_click_qty");
        Intent intent_productChange = new Intent();
        intent_productChange.setClass(productChange, productChangeQty.class);
        Bundle bundle = new Bundle();
        bundle.putLong("nProductID", productChange.productId);
        bundle.putString("sProductName", productChange.productName);
        bundle.putLong("nProductUnit", productChange.unitId);
        intent_productChange.putExtras(bundle);
        productChange.startActivity(intent_productChange);
    }
}
