/*
 * Gives a dialog button a click handler that takes no action of its own; the activity reference is
 * only stored.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{

  final PosActivity activity;

  CancelDialogClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {

  }
}
