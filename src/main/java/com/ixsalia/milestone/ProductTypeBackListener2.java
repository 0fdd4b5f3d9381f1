/*
 * Click handler on the product type list that logs a return-click analytics event and then
 * finishes the list screen.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 点击按钮 "返回"
 */
class ProductTypeBackListener2 implements View.OnClickListener
{
  final productTypeList list;
  
  ProductTypeBackListener2(productTypeList list)
  {
    this.list = list;
  }
  
  @Override
  public void onClick(View v)
  {
    ActivityTracker.trackEvent(list, "ixsalia_android_product_type_list_click_return");
    list.finish();
  }
}
