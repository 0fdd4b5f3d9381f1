/*
 * Opens OrderNoInput for the create screen, passing the businessType and the current orderNo as
 * "BusinessType" and "sOrderNo", and waits for a result.
 */
package com.ixsalia.incomingofpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.setting.OrderNoInput;

class CreateOrderNoListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateOrderNoListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_order_no");
        Intent intent = new Intent();
        intent.setClass(this.activity, OrderNoInput.class);
        Bundle bundle = new Bundle();
        bundle.putString("BusinessType", this.activity.businessType);
        bundle.putString("sOrderNo", this.activity.orderNo);
        intent.putExtras(bundle);
        // Request code 2 separates this result from the partner picker (1) and the reference order
        // picker (3).
        this.activity.startActivityForResult(intent, 2);
    }
}
