/*
 * Opens the create screen's managed dialog with id 1; the activity's dialog callbacks must map
 * that id to the date dialog.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class CreateDateClickListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateDateClickListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_date");
        this.activity.showDialog(1);
    }
}
