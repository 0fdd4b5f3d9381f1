/*
 * Opens the change screen for a tapped history entry, passing that row's "_id" value as the
 * "orderNo" extra and the list's static businessType as "sProductTransacType".
 */
package com.ixsalia.incomingofpayment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.d.a.Analytics;
import com.ixsalia.ui.listview.CursorListAdapter2;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final IncomingOfPayment_list activity;

    ListItemClickListener(IncomingOfPayment_list ofPayment_list) {
        this.activity = ofPayment_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_history_item_click");
        Cursor cursor = ((CursorListAdapter2) this.activity.listView.getAdapter()).getCursor();
        // moveToFirst then move(position) lands the cursor on the tapped row, so position 2 gives
        // row 2; list positions must match cursor rows one to one.
        cursor.moveToFirst();
        cursor.move(position);
        // The "_id" column is read as a string and passed on as the order number.
        String orderNo = cursor.getString(cursor.getColumnIndex("_id"));
        Intent intent = new Intent();
        intent.setClass(this.activity, IncomingOfPayment_change.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("sProductTransacType", IncomingOfPayment_list.businessType);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
