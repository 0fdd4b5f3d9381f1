package com.ixsalia.milestone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class SellInConfirmListener implements DialogInterface.OnClickListener
{
  final SaveClickListener parent;
  
  SellInConfirmListener(SaveClickListener var)
  {
    parent = var;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // finish only schedules the close, so the new screen still starts. order_type is committed
    // first, so it is stored before the new sellOut starts.
    parent.activity.finish();
    Intent localIntent = new Intent(parent.activity, sellOut.class);
    SharedPreferences.Editor editor = parent.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
    editor.putString("order_type", sellOut.barcodeText);
    editor.commit();
    parent.activity.startActivity(localIntent);
  }
}
