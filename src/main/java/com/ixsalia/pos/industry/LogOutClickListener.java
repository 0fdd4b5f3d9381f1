/*
 * Dialog button handler that opens the LogOut activity and then finishes this activity, so it does
 * not stay open behind the logout screen.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsalia.milestone.LogOut;

class LogOutClickListener implements DialogInterface.OnClickListener
{

  final PosActivity activity;

  LogOutClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(activity, LogOut.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
