/*
 * Opens the stock list for the current product. The product id is passed through the "settings"
 * shared preferences under "nProductID", not in the intent. commit() writes it synchronously
 * before startActivity is called, so the value is already stored when the stock list is launched.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.stock.StockList;

/**
 * 库存清单按钮监听器。
 */
class QtyStockListClickListener implements View.OnClickListener {
  final ProductChangeQty productChangeQty;

  /**
   * 产品修改数量界面。<br>
   * 接受 {@link ProductChangeQty#startActivity(Intent)} 事件。
   * 
   * @param productChangeQty
   *            产品修改数量界面。
   */
  QtyStockListClickListener(ProductChangeQty productChangeQty) {
    this.productChangeQty = productChangeQty;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(productChangeQty, StockList.class);

    // 保存产品ID
    SharedPreferences spMainItemSettings =
        productChangeQty.getSharedPreferences("settings",
            android.content.Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = spMainItemSettings.edit();
    editor.putLong("nProductID", ProductChangeQty.productID);
    editor.commit();
    productChangeQty.startActivity(intent);
  }
}
