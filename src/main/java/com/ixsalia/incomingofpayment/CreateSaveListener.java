/*
 * Serves one save button for both panels of the create screen: on the item panel it adds the item
 * through addItem, and on the header panel it saves the whole order.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class CreateSaveListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateSaveListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.itemLayout.isShown()) {
            this.activity.addItem();
        } else if (this.activity.headerLayout.isShown()) {
            // sWindowID picks the event name, "1210" for the receive event and "1207" for the pay
            // event; any other id saves without an event.
            if (this.activity.sWindowID.equals("1210")) {
                Analytics.onEvent(this.activity, "ixsalia_android_receive_click_save");
            }
            if (this.activity.sWindowID.equals("1207")) {
                Analytics.onEvent(this.activity, "ixsalia_android_pay_click_save");
            }
            this.activity.saveOrder();
        }
    }
}
