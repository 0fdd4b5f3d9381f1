/*
 * Opens the warehouse list from the product creation or edit screen and waits for its result under
 * request code 3. That code keeps the result apart from code 1 for the type list and code 2 for
 * units.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

/**
 * 产品创建界面库房按钮监听器。
 */
class WarehouseCreateClickListener implements View.OnClickListener {
  final ProductCreate productCreate;

  /**
   * @param productCreate
   *            新建或修改产品界面。<br>
   *            接受 {@link ProductCreate#startActivityForResult(Intent, int)} 事件。
   */
  WarehouseCreateClickListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(productCreate, Warehouse.class);
    productCreate.startActivityForResult(intent, 3);
  }
}
