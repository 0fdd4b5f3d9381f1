/*
 * Leaves the history list for a create screen picked by the list's static businessType, "100017"
 * for IncomingOfPayment_create and "100018" for Payment_create, then finishes the list.
 */
package com.ixsalia.incomingofpayment;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.payment.Payment_create;

class ListCreateListener implements View.OnClickListener {
    final IncomingOfPayment_list activity;

    ListCreateListener(IncomingOfPayment_list ofPayment_list) {
        this.activity = ofPayment_list;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_history_create");
        Intent intent = new Intent();
        if (IncomingOfPayment_list.businessType.equals("100017")) {
            intent.setClass(this.activity, IncomingOfPayment_create.class);
        } else if (IncomingOfPayment_list.businessType.equals("100018")) {
            intent.setClass(this.activity, Payment_create.class);
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
