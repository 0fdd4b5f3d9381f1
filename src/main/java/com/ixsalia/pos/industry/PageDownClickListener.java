/*
 * Moves the order list to the row just after the last visible one.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class PageDownClickListener implements View.OnClickListener
{

 final PosActivity activity;

 PageDownClickListener(PosActivity activity){
   this.activity=activity;
 }

  @Override
  public void onClick(View v)
  {
    // For example, a count of 20 with row 9 last visible selects row 10, while a visible row 19
    // leaves the list unchanged.
    if (activity.orderListView != null && (activity.orderListView.getLastVisiblePosition() + 1) <= (activity.orderListView.getCount() - 1))
      activity.orderListView.setSelection(activity.orderListView.getLastVisiblePosition() + 1);
  }
}
