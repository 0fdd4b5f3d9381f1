package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the settle button click by opening the payment.
 */
class OpenPaymentClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    OpenPaymentClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same action as ShowPaymentClickListener.
        simpleActivity.openPayment();
    }
}
