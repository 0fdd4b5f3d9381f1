/*
 * Handles the cancel button of the product creation screen: it records an analytics event, then
 * finishes the screen without calling any save method.
 */
package com.ixsalia.product;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/** 取消按钮监听器。 */
class ReturnClickListener implements View.OnClickListener {
  final ProductCreate productCreate;

  ReturnClickListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    ActivityTracker.trackEvent(productCreate, "ixsalia_android_product_create_click_return");
    productCreate.finish();
  }
}
