/*
 * Passes the refresh icon's click to the activity's refreshAll, which does all the work.
 */
package com.ixsalia.pos.industry;

import android.view.View;

/**
 * 点击“刷新”图标之后进行的操作。
 */
class RefreshClickListener implements View.OnClickListener
{

  final PosActivity activity;

  RefreshClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.refreshAll();
  }
}
