/*
 * Deletes or resets the item being edited on the create screen, depending on editIndex.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;

import com.d.a.Analytics;

class CreateItemDeleteListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateItemDeleteListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_item_delete");
        // A non-negative editIndex comes from tapping an existing row: that entry is removed and
        // editIndex reset to -1 before returning to the order view; for a new item only the inputs
        // are cleared.
        if (this.activity.editIndex >= 0) {
            this.activity.itemList.remove(this.activity.editIndex);
            this.activity.editIndex = -1;
            this.activity.clearItemInputs();
            this.activity.showOrderView();
            return;
        }
        this.activity.clearItemInputs();
    }
}
