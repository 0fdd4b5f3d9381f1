/*
 * Returns the tapped order's "sOrderNo" column to the activity that started the picker, as the
 * "sOrderNo" extra with RESULT_OK, then closes the picker.
 */
package com.ixsalia.incomingofpayment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

class OrderItemSelectListener implements AdapterView.OnItemClickListener {
    final IncomingOfPayment_order activity;

    OrderItemSelectListener(IncomingOfPayment_order ofPayment_order) {
        this.activity = ofPayment_order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Cursor cursor = ((SimpleCursorAdapter) this.activity.listView.getAdapter()).getCursor();
        // moveToFirst then move(position) puts the cursor on row position, so a tap on position 0
        // stays on the first row.
        cursor.moveToFirst();
        cursor.move(position);
        String orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
        Intent intent = new Intent();
        intent.setClass(this.activity, IncomingOfPayment_create.class);
        Bundle bundle = new Bundle();
        bundle.putString("sOrderNo", orderNo);
        intent.putExtras(bundle);
        // setResult only hands the intent back to the caller's onActivityResult; its class does
        // not start a new screen.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
