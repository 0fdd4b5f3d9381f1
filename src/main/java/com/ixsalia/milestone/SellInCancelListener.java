package com.ixsalia.milestone;

import android.content.DialogInterface;

class SellInCancelListener implements DialogInterface.OnClickListener
{
  final SaveClickListener parent;
  
  SellInCancelListener(SaveClickListener var)
  {
    parent = var;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismisses the dialog and leaves the form as entered.
    paramDialogInterface.dismiss();
  }
}
