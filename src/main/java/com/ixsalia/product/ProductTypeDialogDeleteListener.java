/*
 * Delete button of ProductTypeDialog; passes control to confirmDelete, which checks for products
 * of that type before asking.
 */
package com.ixsalia.product;

import android.view.View;

class ProductTypeDialogDeleteListener implements View.OnClickListener {

    final ProductTypeDialog dialog;

    ProductTypeDialogDeleteListener(ProductTypeDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.confirmDelete();
    }
}
