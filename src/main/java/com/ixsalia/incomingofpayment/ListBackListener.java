package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.a_2;

class ListBackListener implements View.OnClickListener {
    final IncomingOfPayment_list activity;

    ListBackListener(IncomingOfPayment_list ofPayment_list) {
        this.activity = ofPayment_list;
    }

    @Override
    public void onClick(View v) {
        a_2.a(this.activity, "ixsalia_android_receive_history_return");
        this.activity.finish();
    }
}
