/*
 * Opens the product type list from the product creation screen and waits for its result under
 * request code 1. The unit and warehouse listeners use codes 2 and 3, so the returned results can
 * be told apart by their code.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.view.View;

import com.ixsalia.producttype.AllTypeList;

/** 产品类型列表 按钮监听器。 */
class AllTypeListClickListener implements View.OnClickListener {
  final ProductCreate productCreate;

  /**
   * @param productCreate
   *            新建产品界面。<br>
   *            接受 {@link ProductCreate#startActivityForResult(Intent, int)} 事件。
   */
  AllTypeListClickListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(productCreate, AllTypeList.class);
    productCreate.startActivityForResult(intent, 1);
  }
}
