/*
 * A plain row tap clears dialogShowing, so that SelectionHandler routes its next message to
 * onSingleAdd, and then it hands the row view to onItemSelected.
 */
package com.ixsalia.modules;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final StockMultiselectionActivity activity;

  ItemClickListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.dialogShowing = false;
    this.activity.onItemSelected(view);
  }
}
