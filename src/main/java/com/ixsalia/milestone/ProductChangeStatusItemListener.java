/*
 * Copies the status picked in the status dialog into the change screen's stock status text view.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class ProductChangeStatusItemListener implements DialogInterface.OnClickListener {
    final ProductChangeStatusListener productChangeStatusListener;
    private final String[] statusField;

    ProductChangeStatusItemListener(ProductChangeStatusListener productChangeStatusListener, String[] statusField) {
        this.productChangeStatusListener = productChangeStatusListener;
        this.statusField = statusField;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // i indexes the same array that was given to setItems, so it always maps to the label that
        // was tapped.
        productChangeStatusListener.product_Change.stockStatusText.setText(statusField[i]);
    }
}
