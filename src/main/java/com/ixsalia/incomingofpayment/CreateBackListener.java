/*
 * Handles back on the create screen in two steps: from the item panel it returns to the order view
 * through showOrderView, and only from the header panel does it finish the activity.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class CreateBackListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateBackListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_return");
        if (this.activity.itemLayout.isShown()) {
            this.activity.showOrderView();
        } else if (this.activity.headerLayout.isShown()) {
            this.activity.finish();
        }
    }
}
