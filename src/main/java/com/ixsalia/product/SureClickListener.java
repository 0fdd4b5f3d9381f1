/*
 * Saves changes to the product being edited; the dialog closes only when both validation and the
 * update succeed.
 */
package com.ixsalia.product;

import android.view.View;

class SureClickListener implements View.OnClickListener {
  final ProductEditDialog productEditDialog;

  SureClickListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onClick(View v) {
    productEditDialog.updateProduct();
  }
}
