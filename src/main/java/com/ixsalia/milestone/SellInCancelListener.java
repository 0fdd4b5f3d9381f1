package com.ixsalia.milestone;

import android.content.DialogInterface;

/**
 * Negative button of the go-to-sell-in dialog; it only dismisses the dialog and leaves the form
 * and pendingOrderType as they are.
 */
class SellInCancelListener implements DialogInterface.OnClickListener
{
  final SaveClickListener parent;
  
  SellInCancelListener(SaveClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
