/*
 * Redraws the grid area: in taste mode with a taste list it shows the taste grid, otherwise it
 * shows the product grid if products are loaded, and it keeps the returned page number on the
 * activity.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class RefreshGridClickListener implements View.OnClickListener
{

  final PosActivity activity;

  RefreshGridClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.tasteMode && activity.tasteList != null)
      activity.tastePage = activity.showTasteGrid(activity.gridLayout, activity.tasteList, activity.tastePage, true);
    else
    if (activity.gridProducts != null)
      activity.productPage = activity.showProductGrid(activity.gridLayout, activity.gridProducts, activity.productPage, true);
  }
}
