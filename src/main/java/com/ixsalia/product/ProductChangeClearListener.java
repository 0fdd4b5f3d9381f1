/*
 * Empties the barcode field on the ProductChange screen when the attached clear control is
 * clicked.
 */
package com.ixsalia.product;

import android.view.View;

class ProductChangeClearListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeClearListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View v) {
        productChange.barcodeEdit.setText("");
    }
}
