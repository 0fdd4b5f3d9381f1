/*
 * Closes the history list when its back control is clicked, after passing the return event name to
 * Analytics.onEvent.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class ListBackListener implements View.OnClickListener {
    final IncomingOfPayment_list activity;

    ListBackListener(IncomingOfPayment_list ofPayment_list) {
        this.activity = ofPayment_list;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_history_return");
        this.activity.finish();
    }
}
