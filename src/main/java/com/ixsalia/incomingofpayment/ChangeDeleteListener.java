/*
 * Asks for confirmation before deleting the order shown on the change screen, building an
 * AlertDialog whose yes button runs ChangeDeleteConfirmListener and whose no button runs
 * ChangeDeleteCancelListener.
 */
package com.ixsalia.incomingofpayment;

import android.app.AlertDialog;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;

class ChangeDeleteListener implements View.OnClickListener {
    final IncomingOfPayment_change activity;

    ChangeDeleteListener(IncomingOfPayment_change ofPayment_change) {
        this.activity = ofPayment_change;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_change_delete");
        // Both button handlers receive this listener and reach the screen through its activity
        // field; nothing is deleted until the positive button is pressed.
        new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.ol_deleteItem)).setMessage(this.activity.getString(R.string.sales_change_deleteItemDetails)).setPositiveButton(this.activity.getString(R.string.ol_yes), new ChangeDeleteConfirmListener(this)).setNegativeButton(this.activity.getString(R.string.ol_no), new ChangeDeleteCancelListener(this)).create().show();
    }
}
