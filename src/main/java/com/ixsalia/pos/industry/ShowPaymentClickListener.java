package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the "Show payment" button click.
 *
 * <p>Simply delegates to {@link PosActivitySimpleUI#openPayment()}.
 */
class ShowPaymentClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    ShowPaymentClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same action as OpenPaymentClickListener.
        simpleActivity.openPayment();
    }
}
