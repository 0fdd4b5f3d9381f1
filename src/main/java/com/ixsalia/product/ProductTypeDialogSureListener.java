/*
 * Save button of ProductTypeDialog. It runs saveType, then reports to the listener as created with
 * createdTypeId or updated with editingTypeId, choosing by whether editingTypeId is null. Failures
 * are reported too, with success false.
 */
package com.ixsalia.product;

import android.view.View;

class ProductTypeDialogSureListener implements View.OnClickListener {

    final ProductTypeDialog dialog;

    ProductTypeDialogSureListener(ProductTypeDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        boolean success = dialog.saveType();

        if (dialog.listener != null) {
            String typeName = dialog.nameEdit.getText().toString();
            if (dialog.editingTypeId == null) {
                dialog.listener.onTypeCreated(success, dialog.createdTypeId, typeName);
            } else {
                dialog.listener.onTypeUpdated(success, dialog.editingTypeId, typeName);
            }
        }
    }
}
