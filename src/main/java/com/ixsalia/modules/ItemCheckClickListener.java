/*
 * Toggles one list row through its check mark. A checked row is deselected here, and its stored
 * amount is subtracted from the running total. An unchecked row is passed to onItemSelected, as a
 * plain row tap would be. The activity's viewIds object supplies the resource ids used to find the
 * parts of the row.
 */
package com.ixsalia.modules;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.json.JSONException;

class ItemCheckClickListener
  implements View.OnClickListener
{
  final StockMultiselectionActivity activity;

  ItemCheckClickListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      // The clicked view carries its row number as a tag, and the row is found by the tag
      // "convertView" plus that number; for example, 3 gives "convertView3".
      int convertViewId = ((Integer)view.getTag(this.activity.viewIds.getInt("rlCheckedViewParentId"))).intValue();
      View convertView = view.getRootView().findViewWithTag("convertView" + convertViewId);
      CheckedTextView checkView = (CheckedTextView)view.findViewById(this.activity.viewIds.getInt("checkedTextViewId"));
      // The trimmed primary-key text of the row is the key into selectedItems.
      String key = ((TextView)convertView.findViewById(this.activity.viewIds.getInt("tvPrimaryKeyId"))).getText().toString().trim();
      if (checkView.isChecked())
      {
        double amount = this.activity.selectedItems.getJSONObject(key).getDouble(this.activity.amountKey);
        this.activity.totalAmount -= amount;
        this.activity.selectedItems.remove(key);
        // Any deselection means not every item is selected, so the select-all box is cleared.
        this.activity.selectAllCheck.setChecked(false);
        this.activity.refreshList();
      }
      else
      {
        // Clearing dialogShowing makes SelectionHandler route its next message to onSingleAdd
        // rather than onBatchAdd.
        this.activity.dialogShowing = false;
        this.activity.onItemSelected(convertView);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
