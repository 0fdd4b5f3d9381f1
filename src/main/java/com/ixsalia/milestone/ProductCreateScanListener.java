/*
 * Starts the ZXing CaptureActivity for a barcode scan. Product_Create receives the result with
 * request code 0, apart from the 1 and 2 used for type and unit.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

class ProductCreateScanListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateScanListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(product_Create, CaptureActivity.class);
        product_Create.startActivityForResult(intent, 0);
    }
}
