/*
 * Closes the share dialog when it is cancelled, for example by a touch outside it, and then
 * finishes the owning activity.
 */
package com.ixsalia.milestone.wxapi;

import android.content.DialogInterface;

class CancelDismissListener
  implements DialogInterface.OnCancelListener
{
  final WXEntryActivity activity;

  CancelDismissListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    dialogInterface.dismiss();
    this.activity.finish();
  }
}
