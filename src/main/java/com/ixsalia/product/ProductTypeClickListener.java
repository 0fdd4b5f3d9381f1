/*
 * Opens a type picker for the product edit dialog. Focus first moves to the title so that no edit
 * box keeps it. The picker is built anew on each click, but only when typeNames is non-null, and
 * the current typeIndex is preselected.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.pos.SpinnerDialog;

class ProductTypeClickListener implements View.OnClickListener {
  final ProductEditDialog productEditDialog;

  ProductTypeClickListener(ProductEditDialog productEditDialog) {
    this.productEditDialog = productEditDialog;
  }

  @Override
  public void onClick(View v) {
    productEditDialog.focusText.requestFocus();
    if (productEditDialog.typeNames != null) {
      productEditDialog.typeSpinner =
          new SpinnerDialog(productEditDialog.activity,
              productEditDialog.typeNames, new TypeSelectedListener(this));
      productEditDialog.typeSpinner.setSelectedIndex(productEditDialog.typeIndex);
      productEditDialog.typeSpinner.show();
    }
  }
}
