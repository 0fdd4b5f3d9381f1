/*
 * Starts quick input for the selected items. With nothing selected it only shows a toast.
 * Otherwise it calls onBeforeQuickInput and then either confirms at once or asks first, in a
 * dialog whose buttons are the quick-input confirm and cancel listeners.
 */
package com.ixsalia.modules;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class QuickInputClickListener
  implements View.OnClickListener
{
  final StockMultiselectionActivity activity;

  QuickInputClickListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  private void showQuickInputDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(R.string.sales_new_quick_input_dialog);
    // The message is the prompt_time template filled in with quickInputCount.
    builder.setMessage(String.format(this.activity.getResources().getString(R.string.prompt_time), new Object[] { Integer.valueOf(this.activity.quickInputCount) }));
    builder.setPositiveButton(R.string.import_help_confirm, new QuickInputConfirmListener(this));
    builder.setNegativeButton(R.string.lqj_cancel, new QuickInputCancelListener(this));
    builder.create().show();
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.selectedItems.length() == 0)
    {
      Toast.makeText(this.activity, R.string.choose_goods_firstly, Toast.LENGTH_SHORT).show();
      return;
    }
    // This hook runs before the count is read, so a subclass may set quickInputCount there.
    this.activity.onBeforeQuickInput();
    // A count below 1, such as 0, skips the dialog and confirms directly.
    if (this.activity.quickInputCount < 1)
    {
      this.activity.onQuickInputConfirmed();
      return;
    }
    showQuickInputDialog();
  }
}
