/*
 * Cancels the product edit dialog; it is attached to the cancel button of the create button bar.
 */
package com.ixsalia.product;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final ProductEditDialog productEditDialog;

  CancelClickListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onClick(View v) {
    productEditDialog.cancel();
  }
}
