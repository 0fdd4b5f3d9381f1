/*
 * Closes the reference order picker on back, without setting a result for the caller.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

class OrderBackListener implements View.OnClickListener {
    final IncomingOfPayment_order activity;

    OrderBackListener(IncomingOfPayment_order ofPayment_order) {
        this.activity = ofPayment_order;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
