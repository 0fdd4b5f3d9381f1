/*
 * Switches the sell-out screen to the inventory tab. It shows the inventory panel, hides manual
 * entry, reloads the inventory with an empty keyword, records the tab in orderMode and highlights
 * the tab button.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

/**
 * 库存按钮事件
 */
class InventoryButtonListener implements View.OnClickListener
{
  final sellOut activity;
  
  InventoryButtonListener(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    ((LinearLayout)activity.findViewById(R.id.s_inventoryLayout)).setVisibility(View.VISIBLE);
    ((LinearLayout)activity.findViewById(R.id.s_manualLayout)).setVisibility(View.GONE);
    activity.loadInventory("");
    activity.orderMode = sellOut.inventoryTab;
    activity.highlightTab(R.id.s_inventoryBtn);
  }
}
