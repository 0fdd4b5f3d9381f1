/*
 * Opens the delete confirmation dialog of the product edit dialog; the deletion itself happens
 * only from that confirmation's callbacks.
 */
package com.ixsalia.product;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
  final ProductEditDialog productEditDialog;

  DeleteClickListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onClick(View v) {
    productEditDialog.showDeleteConfirm();
  }

}
