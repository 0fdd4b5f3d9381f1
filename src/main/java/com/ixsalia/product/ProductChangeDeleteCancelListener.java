/*
 * Negative-button handler for the product delete confirmation. It does nothing, so the alert
 * simply closes and the product is kept.
 */
package com.ixsalia.product;

import android.content.DialogInterface;

class ProductChangeDeleteCancelListener implements DialogInterface.OnClickListener {

    final ProductChangeDeleteListener deleteClickListener;

    ProductChangeDeleteCancelListener(ProductChangeDeleteListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
