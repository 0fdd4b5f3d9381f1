/*
 * Opens the reference order picker for the create screen, passing the businessType and the chosen
 * partner id; IncomingOfPayment_order sends the picked order back under request code 3 as the
 * "sOrderNo" extra.
 */
package com.ixsalia.incomingofpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;

class CreateRefOrderListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateRefOrderListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_ref_orderno");
        Intent intent = new Intent();
        intent.setClass(this.activity, IncomingOfPayment_order.class);
        Bundle bundle = new Bundle();
        bundle.putString("BusinessType", this.activity.businessType);
        // The partner id is sent as text, so an id of 42 travels as the string "42".
        bundle.putString("BPartner", new StringBuilder(String.valueOf(this.activity.bPartnerID)).toString());
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 3);
    }
}
