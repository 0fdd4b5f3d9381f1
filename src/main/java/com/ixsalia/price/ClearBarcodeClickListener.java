/*
 * Click handler that empties the barcode field and gives it focus for a fresh scan.
 */
package com.ixsalia.price;

import android.view.View;

class ClearBarcodeClickListener implements View.OnClickListener {
    final PriceChange priceChange;

    ClearBarcodeClickListener(PriceChange priceChange) {
        this.priceChange = priceChange;
    }

    @Override
    public void onClick(View v) {
        // Emptying the text fires BarcodeTextWatcher, and length 0 makes it hide the product
        // panel.
        priceChange.barcodeEdit.setText("");
        priceChange.barcodeEdit.requestFocus();
    }
}
