/*
 * Switches the select-all mode from the row around the check box. With nothing selected it shows a
 * toast, and when the selection size equals totalCount it does nothing. Otherwise it flips
 * selectAllActive, reloads the list, and sets the selected state of the parent and the check state
 * of the box to match.
 */
package com.ixsalia.modules;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ToggleSelectAllClickListener
  implements View.OnClickListener
{
  final StockMultiselectionActivity activity;

  ToggleSelectAllClickListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.selectedItems.length() == 0)
    {
      Toast.makeText(this.activity, R.string.choose_goods_firstly, Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.activity.selectedItems.length() != this.activity.totalCount) {
      if (this.activity.selectAllActive)
      {
        this.activity.selectAllActive = false;
        // An empty keyword reloads directly; any other value, null included, clears the search
        // field and lets its text watcher take over.
        if ("".equals(this.activity.searchKeyword)) {
          this.activity.searchGoods(this.activity.searchKeyword);
        } else {
          this.activity.searchInput.setText("");
        }
        this.activity.selectAllParent.setSelected(false);
        this.activity.selectAllCheck.setChecked(false);
      }
      else
      {
        this.activity.selectAllActive = true;
        // This is the same reload as above, with the two branches written in the opposite order.
        if (!"".equals(this.activity.searchKeyword)) {
          this.activity.searchInput.setText("");
        } else {
          this.activity.searchGoods(this.activity.searchKeyword);
        }
        this.activity.selectAllParent.setSelected(true);
        this.activity.selectAllCheck.setChecked(true);
      }
    }
  }
}
