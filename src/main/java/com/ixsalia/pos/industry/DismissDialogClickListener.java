/*
 * Supplies a dialog button handler whose onClick does nothing, so pressing the button leads to no
 * further action here.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener
{

  final PosActivity activity;

  DismissDialogClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
