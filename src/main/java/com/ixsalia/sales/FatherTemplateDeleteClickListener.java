/*
 * Asks for confirmation before deleting on the template screen. The yes button hands over to
 * ClearAfterDialogListener and the no button to ClickIgnoreListener, and both receive this
 * listener. All dialog texts come from the template's string resources.
 */
package com.ixsalia.sales;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class FatherTemplateDeleteClickListener implements View.OnClickListener {
   final FatherTemplate template;

   FatherTemplateDeleteClickListener(FatherTemplate template) {
      this.template = template;
   }

   public void onClick(View arg0) {
      (new AlertDialog.Builder(this.template)).setTitle(this.template.getString(R.string.ol_deleteItem)).setMessage(this.template.getString(R.string.ol_deleteItemDetails)).setPositiveButton(this.template.getString(R.string.ol_yes), new ClearAfterDialogListener(this)).setNegativeButton(this.template.getString(R.string.ol_no), new ClickIgnoreListener(this)).create().show();
   }
}
