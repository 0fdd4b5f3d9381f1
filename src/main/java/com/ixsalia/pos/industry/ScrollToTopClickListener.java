/*
 * Jumps the order list to its first row, skipping the call when the list is missing, empty or
 * already at the top.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ScrollToTopClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.orderListView != null && activity.orderListView.getCount() > 0 && activity.orderListView.getFirstVisiblePosition() > 0)
      activity.orderListView.setSelection(0);
  }
}
