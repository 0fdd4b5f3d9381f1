/*
 * Shows the hold order dialog with the activity as callback; unlike HoldOrderClickListener, it
 * sets no filter value.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ShowPanelClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // 打开PosHoldOrderPanel：
    activity.getHoldOrderDialog().setCallback(activity);
    activity.getHoldOrderDialog().show();
  }
}
