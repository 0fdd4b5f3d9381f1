/*
 * Shows the function dialog after handing it this activity through setPosActivity on every click.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ShowDialogClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.getFunctionDialog().setPosActivity(activity);
    activity.getFunctionDialog().show();
  }
}
