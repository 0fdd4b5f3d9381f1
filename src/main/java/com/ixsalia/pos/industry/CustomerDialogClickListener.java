/*
 * Opens the customer dialog, creating it on first use and setting the activity as callback and
 * customerData as keyword again on every click before showing it.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class CustomerDialogClickListener implements View.OnClickListener
{

  final PosActivity activity;

  CustomerDialogClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.customerDialog == null)
      activity.createCustomerDialog();
    activity.customerDialog.setCallback(activity);
    activity.customerDialog.setKeyword(activity.customerData);
    activity.customerDialog.show();
  }
}
