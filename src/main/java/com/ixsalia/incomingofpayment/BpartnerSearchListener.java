/*
 * Re-runs the business partner search when its button is clicked, calling the picker's
 * loadPartners with an empty string.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

class BpartnerSearchListener implements View.OnClickListener {
    final IncomingOfPayment_bpartner activity;

    BpartnerSearchListener(IncomingOfPayment_bpartner ofPayment_bpartner) {
        this.activity = ofPayment_bpartner;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadPartners("");
    }
}
