/*
 * Reloads the history list by calling loadList with an empty string, after passing an event name
 * to Analytics.onEvent.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class ListItemRefreshListener implements View.OnClickListener {
    final IncomingOfPayment_list activity;

    ListItemRefreshListener(IncomingOfPayment_list ofPayment_list) {
        this.activity = ofPayment_list;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_item_click");
        this.activity.loadList("");
    }
}
