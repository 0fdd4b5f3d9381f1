/*
 * Leaves the business partner picker for a create screen chosen by the picker's static
 * businessType, then finishes the picker so it does not stay on the back stack.
 */
package com.ixsalia.incomingofpayment;

import android.content.Intent;
import android.view.View;

import com.ixsalia.payment.Payment_create;

class BpartnerCreateListener implements View.OnClickListener {
    final IncomingOfPayment_bpartner activity;

    BpartnerCreateListener(IncomingOfPayment_bpartner ofPayment_bpartner) {
        this.activity = ofPayment_bpartner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The value "100017" opens IncomingOfPayment_create and "100018" opens Payment_create; any
        // other value leaves the intent with no target class.
        if (IncomingOfPayment_bpartner.businessType.equals("100017")) {
            intent.setClass(this.activity, IncomingOfPayment_create.class);
        } else if (IncomingOfPayment_bpartner.businessType.equals("100018")) {
            intent.setClass(this.activity, Payment_create.class);
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
