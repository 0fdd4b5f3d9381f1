/*
 * Handles the return click on the quantity-change screen. It logs an analytics event, opens
 * ProductChange with the product ID in an "_id" extra, and finishes the current screen so only
 * ProductChange remains.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;

class ProductChangeQtyClickListener implements android.view.View.OnClickListener {

    final ProductChangeQty productChangeQty;

    ProductChangeQtyClickListener(ProductChangeQty productChangeQty)
    {
        this.productChangeQty = productChangeQty;
    }

    @Override
    public void onClick(View view)
    {
        Analytics.onEvent(productChangeQty, "ixsalia_android_product_change_qty_click_return");
        Intent intent = new Intent();
        intent.setClass(productChangeQty, com.ixsalia.product.ProductChange.class);
        Bundle bundle = new Bundle();
        // The ID comes from ProductChangeQty's static productID, not from the instance held in
        // this listener.
        bundle.putLong("_id", ProductChangeQty.productID);
        intent.putExtras(bundle);
        productChangeQty.startActivity(intent);
        productChangeQty.finish();
    }
}
