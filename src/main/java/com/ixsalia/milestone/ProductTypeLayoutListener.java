/*
 * Click handler for the product screen's category row; it opens the full product type list with
 * startActivityForResult under request code 1.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.producttype.AllTypeList;

/**
 * 点击分类
 */
class ProductTypeLayoutListener implements View.OnClickListener
{
  final productOperationActivity activity;
  
  ProductTypeLayoutListener(productOperationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(activity, AllTypeList.class);
    activity.startActivityForResult(intent, 1);
  }
}
