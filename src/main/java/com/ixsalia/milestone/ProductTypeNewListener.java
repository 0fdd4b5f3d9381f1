package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

/**
 * Click handler owned by the type list; it opens the type create screen.
 */
class ProductTypeNewListener implements View.OnClickListener
{
  final productTypeList list;
  
  ProductTypeNewListener(productTypeList list)
  {
    this.list = list;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(list, ProductType_Create.class);
    list.startActivity(intent);
  }
}
