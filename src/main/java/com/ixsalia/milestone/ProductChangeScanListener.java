/*
 * Starts the ZXing CaptureActivity for a barcode scan. The result returns to Product_Change with
 * request code 0, distinct from the 1 and 2 used by the type and unit listeners.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

class ProductChangeScanListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeScanListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(product_Change, CaptureActivity.class);
        product_Change.startActivityForResult(intent, 0);
    }
}
