/*
 * Saves a quantity change on the change-quantity screen. If the trimmed warehouse label is empty,
 * it only shows a toast asking for a warehouse. Otherwise it launches ProductChange with the
 * static ProductChangeQty.productID as "_id", saves the change, finishes the screen and sets the
 * product-list-changed flag.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

/** 保存数量按钮监听器。 */
class QtyHelpClickListener implements View.OnClickListener {
  final ProductChangeQty productChangeQty;

  /**
   * 产品修改数量界面。<br>
   * 接受 {@link ProductChangeQty#warehouseTextView},{@link ProductChangeQty#saveQtyChange()},
   * {@link ProductChangeQty#finish()} 事件。
   * 
   * @param productChangeQty
   *            产品修改数量界面。
   */
  QtyHelpClickListener(ProductChangeQty productChangeQty) {
    this.productChangeQty = productChangeQty;
  }

  @Override
  public void onClick(View v) {
    ActivityTracker.trackEvent(productChangeQty, "ixsalia_android_product_change_qty_click_save");
    String nWarehouseID = productChangeQty.warehouseTextView.getText().toString().trim();
    if (nWarehouseID.equals("") || nWarehouseID == "") {
      Toast.makeText(productChangeQty.getApplicationContext(),
          productChangeQty.getString(com.ixsalia.autoprint.R.string.pc__change_price_warehouse_check_message), 
          3000).show(); // 库房为空，请选择库房
    } else {
      // The launch is requested before saveQtyChange and finish; all three steps, plus the flag
      // set below, run within this one click.
      Intent intent = new Intent();
      intent.setClass(productChangeQty, ProductChange.class);
      Bundle bundle = new Bundle();
      bundle.putLong("_id", ProductChangeQty.productID);
      intent.putExtras(bundle);
      productChangeQty.startActivity(intent);
      productChangeQty.saveQtyChange();
      productChangeQty.finish();
      // 产品列表是否更新
      SettingsStore settingsMgr = new SettingsStore(productChangeQty);
      settingsMgr.setProductListChanged(true);
      settingsMgr.close();
    }
  }
}
