/*
 * Reacts to the select-all check box. If the box is already checked, the user is asked to confirm
 * clearing, and the message cites the cursor's row count and differs for searched and unsearched
 * lists. Confirming resets the selection. If the box is unchecked, it opens a quantity dialog for
 * a batch add and sets dialogShowing, so that the handler routes the result to onBatchAdd.
 */
package com.ixsalia.modules;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.dialog.OptionDialogBuilder;

class SelectAllClickListener
  implements View.OnClickListener
{
  final StockMultiselectionActivity activity;

  SelectAllClickListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    String message;
    // The state is read at click time and the box is not toggled here, so a checked box leads to
    // the clearing path.
    if (((CheckedTextView)view).isChecked())
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(R.string.sales_new_quick_input_dialog);
      // A null or empty keyword uses the plain message; any other keyword uses the search variant,
      // and both are filled with the number of rows shown.
      if ((this.activity.searchKeyword == null) || ("".equals(this.activity.searchKeyword))) {
        message = String.format(this.activity.getResources().getString(R.string.stock_check_areyouensure), new Object[] { Integer.valueOf(this.activity.cursor.getCount()) });
      } else {
        message = String.format(this.activity.getResources().getString(R.string.stock_check_areyouensure_search), new Object[] { Integer.valueOf(this.activity.cursor.getCount()) });
      }
      builder.setMessage(message);
      builder.setPositiveButton(R.string.stock_check_ensure, new SelectAllConfirmListener(this));
      builder.setNegativeButton(R.string.stock_check_cancel, new SelectAllCancelListener(this));
      builder.create().show();
      return;
    }
    message = String.format(this.activity.getResources().getString(R.string.stock_check_prompt_textview), new Object[] { Integer.valueOf(this.activity.cursor.getCount()) });
    // Setting this before the dialog opens makes SelectionHandler call onBatchAdd when a message
    // arrives through the activity's handler.
    this.activity.dialogShowing = true;
    // The dialog is kept in the activity field so that dismissDialog can close it later; the
    // string array holds the prompt, promptText and two empty strings.
    this.activity.dialog = new OptionDialogBuilder(this.activity).showQtyDialog(0, this.activity.handler, new String[] { message, this.activity.promptText, "", "" });
  }
}
