/*
 * Opens the unit list from the product creation screen and waits for its result under request code
 * 2, which differs from codes 1 and 3 used for types and warehouses.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.view.View;

import com.ixsalia.unit.UnitList;

/** 计量单位按钮监听器。 */
class UnitListClickListener implements View.OnClickListener {
  final ProductCreate productCreate;

  UnitListClickListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(productCreate, UnitList.class);
    productCreate.startActivityForResult(intent, 2);
  }
}
