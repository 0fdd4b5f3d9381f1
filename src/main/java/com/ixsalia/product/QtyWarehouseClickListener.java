/*
 * Opens the warehouse list from the change-quantity screen and waits for its result under request
 * code 0. Before the launch it commits "1" under "sProductChangeType" in the "settings" shared
 * preferences. The commit is synchronous, so the value is stored before the warehouse list starts.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

/**
 * 库房按钮监听器。
 */
class QtyWarehouseClickListener implements View.OnClickListener {
  final ProductChangeQty productChangeQty;

  /**
   * 产品修改数量界面。<br>
   * 接受 {@link ProductChangeQty#startActivityForResult(Intent, int)} 事件。
   * 
   * @param productChangeQty
   *            产品修改数量界面。
   */
  QtyWarehouseClickListener(ProductChangeQty productChangeQty) {
    this.productChangeQty = productChangeQty;
  }

  @Override
  public void onClick(View v) {
    // 进入库房列表Activity获取结果
    Intent intent = new Intent();
    intent.setClass(productChangeQty, Warehouse.class);
    SharedPreferences spMainItemSettings =
        productChangeQty.getSharedPreferences("settings",
            android.content.Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = spMainItemSettings.edit();
    editor.putString("sProductChangeType", "1");
    editor.commit();
    productChangeQty.startActivityForResult(intent, 0);

  }
}
