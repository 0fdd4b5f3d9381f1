/*
 * Re-runs the reference order search when clicked, calling the picker's loadList with an empty
 * string.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

class OrderSearchListener implements View.OnClickListener {
    final IncomingOfPayment_order activity;

    OrderSearchListener(IncomingOfPayment_order ofPayment_order) {
        this.activity = ofPayment_order;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadList("");
    }
}
