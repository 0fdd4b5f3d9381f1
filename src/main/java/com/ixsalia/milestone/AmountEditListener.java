/*
 * Click handler that opens the help screen for the order type saved under "order_type" in the
 * private "settings" preferences, passing that type as the screen title.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 打开当前单据类型的帮助页面
 */
class AmountEditListener implements View.OnClickListener
{
  final productOperationActivity activity;
  
  AmountEditListener(productOperationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    // With no saved "order_type" yet, the sell-out order type string is used.
    String orderType = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", activity.getString(R.string.order_type_sell_out));
    Intent intent = new Intent();
    intent.setClass(activity, HelpDisplay.class);
    Bundle bundle = new Bundle();
    bundle.putString("helptitle", orderType);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
}
