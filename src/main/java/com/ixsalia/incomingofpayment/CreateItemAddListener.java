/*
 * Starts a new item on the create screen, but only when areBothFilled accepts the trimmed business
 * partner and order number texts; otherwise a toast asks for the header values.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;

class CreateItemAddListener implements View.OnClickListener {
    final IncomingOfPayment_create activity;

    CreateItemAddListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_item_add");
        String trim = this.activity.bpartnerText.getText().toString().trim();
        String toBeTrimmed = this.activity.orderNoText.getText().toString().trim();
        if (this.activity.areBothFilled(trim, toBeTrimmed)) {
            // editIndex -1 marks the item as new, which CreateItemDeleteListener relies on to
            // clear inputs rather than remove a list entry.
            this.activity.editIndex = -1;
            this.activity.nextItemNo();
            this.activity.showItemView();
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.incoming_of_payment_inputNecessaryHeaderValueMsg), 1000).show();
    }
}
