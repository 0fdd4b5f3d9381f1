/*
 * Cancels the product edit dialog; it is attached to the cancel button of the update button bar,
 * which is shown when an existing product is being edited.
 */
package com.ixsalia.product;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
  final ProductEditDialog productEditDialog;

  DialogCancelClickListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onClick(View v) {
    productEditDialog.cancel();
  }
}
