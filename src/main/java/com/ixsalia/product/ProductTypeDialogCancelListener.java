/*
 * Cancel button of ProductTypeDialog; closes the dialog without saving and without calling the
 * listener.
 */
package com.ixsalia.product;

import android.view.View;

class ProductTypeDialogCancelListener implements View.OnClickListener {

    final ProductTypeDialog dialog;

    ProductTypeDialogCancelListener(ProductTypeDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
