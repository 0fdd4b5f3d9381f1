/*
 * Closes the business partner picker when its back control is clicked, ending the activity without
 * setting any result.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

class BpartnerBackListener implements View.OnClickListener {
    final IncomingOfPayment_bpartner activity;

    BpartnerBackListener(IncomingOfPayment_bpartner ofPayment_bpartner) {
        this.activity = ofPayment_bpartner;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
