/*
 * Resets the current order, then empties the promotion calculator's map and its promotion info on
 * the activity.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import org.json.JSONObject;

class ClearCacheClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ClearCacheClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.resetOrder(false);
    activity.promotionCalculator.setPromotionMap(null);
    // The cast picks the JSONObject overload of setPromotionInfo for the null argument.
    activity.promotionCalculator.setPromotionInfo((JSONObject) null);
  }
}
