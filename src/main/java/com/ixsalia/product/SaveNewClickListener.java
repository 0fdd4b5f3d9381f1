/*
 * Saves a new product from the edit dialog but keeps the dialog open with cleared fields on
 * success. A SessionTotals record is made first, whatever the outcome.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.statistics.SessionTotals;

class SaveNewClickListener implements View.OnClickListener {
  final ProductEditDialog productEditDialog;

  SaveNewClickListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onClick(View v) {
    SessionTotals.record(productEditDialog.activity, "");
    productEditDialog.addProduct(true);
  }
}
