/*
 * Saves the change screen's edits through saveChanges and then finishes the activity, so each
 * update click both writes and leaves the screen.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class ChangeUpdateListener implements View.OnClickListener {
    final IncomingOfPayment_change activity;

    ChangeUpdateListener(IncomingOfPayment_change ofPayment_change) {
        this.activity = ofPayment_change;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_change_update");
        this.activity.saveChanges();
        this.activity.finish();
    }
}
