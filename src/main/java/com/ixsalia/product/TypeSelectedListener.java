/*
 * Applies a pick from the type spinner to the edit dialog, which it reaches through the click
 * listener. The position becomes typeIndex and indexes the parallel typeIds and typeNames arrays
 * to get the id and the label.
 */
package com.ixsalia.product;

import com.ixsalia.pos.SpinnerDialog;

class TypeSelectedListener implements SpinnerDialog.OnItemSelectListener {
  final ProductTypeClickListener clickListener;

  TypeSelectedListener(ProductTypeClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onItemSelected(int position) {
    clickListener.productEditDialog.typeIndex = position;
    clickListener.productEditDialog.typeId = clickListener.productEditDialog.typeIds[position];
    clickListener.productEditDialog.typeTextView
        .setText(clickListener.productEditDialog.typeNames[position]);
  }

}
