/*
 * Opens the business partner picker for the create screen, passing its businessType as
 * "BusinessType" and waiting for a result.
 */
package com.ixsalia.incomingofpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;

class CreateBpartnerListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateBpartnerListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_businesspartner");
        Intent intent = new Intent();
        intent.setClass(this.activity, IncomingOfPayment_bpartner.class);
        Bundle bundle = new Bundle();
        bundle.putString("BusinessType", this.activity.businessType);
        intent.putExtras(bundle);
        // Request code 1 sets this result apart from codes 2 (order number input) and 3 (reference
        // order) used by the sibling listeners.
        this.activity.startActivityForResult(intent, 1);
    }
}
