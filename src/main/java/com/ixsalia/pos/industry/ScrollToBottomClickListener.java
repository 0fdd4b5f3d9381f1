/*
 * Scrolls the order list toward its end when rows remain below the visible area.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ScrollToBottomClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Does nothing when the list is missing or its last row is already visible.
    if (activity.orderListView != null && (activity.orderListView.getCount() - 1) > activity.orderListView.getLastVisiblePosition())
    {
      activity.orderListView.setSelection(activity.orderListView.getBottom());
    }
  }
}
