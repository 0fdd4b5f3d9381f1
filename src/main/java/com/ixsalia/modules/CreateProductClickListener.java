/*
 * Opens the product-creation screen after storing the current search keyword in the settings
 * store, so the keyword is kept while the other screen is open.
 */
package com.ixsalia.modules;

import android.content.Intent;
import android.view.View;

import com.ixsalia.product.ProductCreate;
import com.ixsalia.util.SettingsStore;

class CreateProductClickListener
  implements View.OnClickListener
{
  final StockMultiselectionActivity activity;

  CreateProductClickListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    SettingsStore sp = new SettingsStore(this.activity);
    sp.saveSearchKeyword(this.activity.searchKeyword);
    // The store is closed right after its single write; onResume in the activity opens a fresh
    // instance when it needs one.
    sp.close();
    Intent intent = new Intent();
    intent.setClass(this.activity, ProductCreate.class);
    this.activity.startActivity(intent);
  }
}
