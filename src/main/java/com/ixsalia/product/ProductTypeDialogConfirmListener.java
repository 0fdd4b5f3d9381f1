/*
 * Callbacks of the type delete confirmation. onConfirm only closes it. onCancel runs deleteType,
 * closes it, and reports the outcome, along with the current id and name text, to the dialog
 * listener.
 */
package com.ixsalia.product;

import com.ixsalia.pos.ConfirmDialog;

class ProductTypeDialogConfirmListener implements ConfirmDialog.ConfirmListener {

    final ProductTypeDialog dialog;

    ProductTypeDialogConfirmListener(ProductTypeDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onConfirm() {
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onCancel() {
        boolean success = dialog.deleteType();
        dialog.deleteDialog.cancel();
        if (dialog.listener != null) {
            dialog.listener.onTypeDeleted(success, dialog.editingTypeId, dialog.nameEdit.getText().toString());
        }
    }

    @Override
    public void onDismiss() {

    }
}
