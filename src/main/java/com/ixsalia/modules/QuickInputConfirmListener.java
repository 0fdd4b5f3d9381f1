/*
 * Positive button of the quick-input dialog; it reaches the activity through the click listener it
 * was built with and runs onQuickInputConfirmed.
 */
package com.ixsalia.modules;

import android.content.DialogInterface;

class QuickInputConfirmListener
  implements DialogInterface.OnClickListener
{
  final QuickInputClickListener listener;

  QuickInputConfirmListener(QuickInputClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.onQuickInputConfirmed();
  }
}
