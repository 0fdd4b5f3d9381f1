/*
 * Starts saving a new product from the creation screen, with a guard against repeated taps.
 */
package com.ixsalia.product;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.util.ActivityRouter;

/**
 * 添加按钮监听器。
 */
class CreateClickListener implements View.OnClickListener {
  final ProductCreate productCreate;

  /**
   * @param productCreate
   *            新建产品界面。<br>
   *            接受 {@link ProductCreate#saveProduct()} 事件。
   */
  CreateClickListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    // The event is tracked before the rapid-click check, so taps that are then ignored are still
    // counted.
    ActivityTracker.trackEvent(productCreate, "ixsalia_android_product_list_click_create");
    // When ActivityRouter.isRapidClick() reports true, the tap is dropped without calling
    // saveProduct().
    if (ActivityRouter.isRapidClick())
      return;

    productCreate.saveProduct();
  }
}
