/*
 * Click handler for the delete button. It logs an analytics event and, when a product is loaded,
 * asks for confirmation in a dialog whose buttons are ConfirmDeleteListener and
 * CancelDeleteListener.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 点击删除按钮
 */
class DeleteListener implements View.OnClickListener
{
  final productOperationActivity activity;
  
  DeleteListener(productOperationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    ActivityTracker.trackEvent(activity, "ixsalia_android_product_change_click_delete");
    // A productId of 0 means no stored product is open, so the click is only tracked and no dialog
    // appears.
    if (productOperationActivity.productId != 0L) {
      new AlertDialog.Builder(activity)
      		.setTitle(activity.getString(R.string.ol_deleteItem))
        .setMessage(activity.getString(R.string.pc_delete_product_message_item))
        .setPositiveButton(activity.getString(R.string.ol_yes), new ConfirmDeleteListener(this))
        .setNegativeButton(activity.getString(R.string.ol_no), new CancelDeleteListener(this))
        .create().show();
    }
  }
}
