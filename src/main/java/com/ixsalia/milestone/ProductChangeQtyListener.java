/*
 * Reports the quantity click and replaces the product change screen with productChangeQty. The
 * product row id, name and unit id travel as the nProductID, sProductName and nProductUnit extras.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductChangeQtyListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeQtyListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        ActivityTracker.track(product_Change, "ixsalia_android_product_change_click_qty");
        Intent intent = new Intent();
        intent.setClass(product_Change, productChangeQty.class);
        Bundle bundle = new Bundle();
        // These extras are the same keys and sources that the price listener uses: static row id
        // and unit id, plus the instance's name.
        bundle.putLong("nProductID", Product_Change.productRowId);
        bundle.putString("sProductName", product_Change.productName);
        bundle.putLong("nProductUnit", Product_Change.unitId);
        intent.putExtras(bundle);
        product_Change.startActivity(intent);
        // Finishing here removes the change screen, so the quantity screen does not return to it.
        product_Change.finish();
    }
}
