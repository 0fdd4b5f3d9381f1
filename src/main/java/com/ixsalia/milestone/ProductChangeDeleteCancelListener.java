/*
 * Answers the negative button of the delete confirmation dialog by doing nothing. The product is
 * kept and the dialog closes through normal AlertDialog button handling.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class ProductChangeDeleteCancelListener implements DialogInterface.OnClickListener {
    final ProductChangeDeleteListener productChangeDeleteListener;

    ProductChangeDeleteCancelListener(ProductChangeDeleteListener productChangeDeleteListener) {
        this.productChangeDeleteListener = productChangeDeleteListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
