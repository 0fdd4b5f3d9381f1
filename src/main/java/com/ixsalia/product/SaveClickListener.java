/*
 * Saves a new product from the edit dialog and closes the dialog on success. A SessionTotals
 * record is made first, whether or not the input passes validation.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.statistics.SessionTotals;

class SaveClickListener implements View.OnClickListener {
  final ProductEditDialog productEditDialog;

  SaveClickListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onClick(View v) {
    SessionTotals.record(productEditDialog.activity, "");
    productEditDialog.addProduct(false);
  }
}
