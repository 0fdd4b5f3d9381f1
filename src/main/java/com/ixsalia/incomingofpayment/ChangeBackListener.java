/*
 * Handles back on the change screen in two steps: with the item panel showing it returns to the
 * item list through showItems, and only from the header panel does it finish the activity; with
 * neither shown the click does nothing more.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class ChangeBackListener implements View.OnClickListener {
    final IncomingOfPayment_change activity;

    ChangeBackListener(IncomingOfPayment_change ofPayment_change) {
        this.activity = ofPayment_change;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_change_return");
        if (this.activity.itemLayout.isShown()) {
            this.activity.showItems();
        } else if (this.activity.headerLayout.isShown()) {
            this.activity.finish();
        }
    }
}
