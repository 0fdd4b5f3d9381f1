/*
 * Positive button of the go-to-sell-in dialog. It finishes the current sell-out screen and writes
 * the static pendingOrderType to the saved "order_type". It then starts a fresh sell-out screen,
 * which finds that type in settings.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class SellInConfirmListener implements DialogInterface.OnClickListener
{
  final SaveClickListener parent;
  
  SellInConfirmListener(SaveClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    parent.activity.finish();
    Intent intent = new Intent(parent.activity, sellOut.class);
    SharedPreferences.Editor editor = parent.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
    editor.putString("order_type", sellOut.pendingOrderType);
    editor.commit();
    parent.activity.startActivity(intent);
  }
}
