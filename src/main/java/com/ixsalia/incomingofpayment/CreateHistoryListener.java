/*
 * Opens the history list for the create screen's businessType, passed as "BusinessType". The
 * create screen is not finished, so back from the list returns to it.
 */
package com.ixsalia.incomingofpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;

class CreateHistoryListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateHistoryListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_history");
        Intent intent = new Intent();
        intent.setClass(this.activity, IncomingOfPayment_list.class);
        Bundle bundle = new Bundle();
        bundle.putString("BusinessType", this.activity.businessType);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
