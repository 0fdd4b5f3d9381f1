/*
 * Copies the status picked in the status dialog into the create screen's stock status text view.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class ProductCreateStatusItemListener implements DialogInterface.OnClickListener {
    final ProductCreateStatusListener productCreateStatusListener;
    private final String[] statusField;

    ProductCreateStatusItemListener(ProductCreateStatusListener productCreateStatusListener, String[] statusField) {
        this.productCreateStatusListener = productCreateStatusListener;
        this.statusField = statusField;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // i indexes the array that was passed to setItems, so it always names the entry the user
        // tapped.
        productCreateStatusListener.product_Create.stockStatusText.setText(statusField[i]);
    }
}
