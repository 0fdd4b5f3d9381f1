/*
 * Opens a new OrderQueryDialog with the pos_reprint layout on each click, passing it the
 * activity's reprint header, body and footer texts before showing it.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.OrderQueryDialog;

class ReprintClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ReprintClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    OrderQueryDialog dialog = new OrderQueryDialog(activity, R.style.pos_dialog, R.layout.pos_reprint);
    dialog.setReceiptTexts(activity.reprintHeader, activity.reprintBody, activity.reprintFooter);
    dialog.show();
  }
}
