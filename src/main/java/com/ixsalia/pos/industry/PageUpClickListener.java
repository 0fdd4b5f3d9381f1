/*
 * Scrolls the order list back by one screenful of rows, stopping at the first row.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class PageUpClickListener implements View.OnClickListener
{

  final PosActivity activity;

  PageUpClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.orderListView != null && activity.orderListView.getFirstVisiblePosition() > 0)
    {
      // The page size is the number of visible rows. For example, rows 10 to 14 visible give 5 and
      // select row 5, while a first visible row of 3 gives -2, which is clamped to 0.
      int temp = (activity.orderListView.getLastVisiblePosition() - activity.orderListView.getFirstVisiblePosition()) + 1;
      activity.orderListView.setSelection(((activity.orderListView.getFirstVisiblePosition() - temp) > 0) ? (activity.orderListView.getFirstVisiblePosition() - temp) : 0);
    }
  }
}
