/*
 * Receives the result of the product delete confirmation dialog. onConfirm only dismisses it.
 * onCancel deletes the edited product, dismisses the dialog and, when a listener is set, reports
 * the result with the editing id, the name text and the type id.
 */
package com.ixsalia.product;

import com.ixsalia.pos.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
  final ProductEditDialog productEditDialog;

  DeleteConfirmListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onConfirm() {
    productEditDialog.deleteDialog.dismiss();
  }

  @Override
  public void onCancel() {
    boolean isDeleted = productEditDialog.deleteProduct();
    productEditDialog.deleteDialog.dismiss();
    if (productEditDialog.listener != null) {
      productEditDialog.listener.onDeleted(isDeleted, productEditDialog.editingId,
          productEditDialog.nameEdit.getText().toString(), productEditDialog.typeId);
    }
  }

  @Override
  public void onDismiss() {
  }
}
