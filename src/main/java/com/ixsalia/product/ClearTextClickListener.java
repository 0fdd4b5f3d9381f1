/*
 * Empties the barcode edit box of the product creation screen by setting its text to an empty
 * string.
 */
package com.ixsalia.product;

import android.view.View;

/** 清理编辑框文字监听器。 */
class ClearTextClickListener implements View.OnClickListener {
  final ProductCreate productCreate;

  ClearTextClickListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    productCreate.barcodeEdit.setText("");
  }
}
