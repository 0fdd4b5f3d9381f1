/*
 * Opens a tapped line of the change screen for editing: it reads that row's map from the item
 * list's SimpleAdapter, copies its item number, received value, reference order number and comment
 * into the edit fields, and switches to edit mode.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.d.a.Analytics;

import java.util.HashMap;

class ChangeItemClickListener implements AdapterView.OnItemClickListener {
    final IncomingOfPayment_change activity;

    ChangeItemClickListener(IncomingOfPayment_change ofPayment_change) {
        this.activity = ofPayment_change;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_change_item_click");
        this.activity.itemAdapter = (SimpleAdapter) this.activity.itemList.getAdapter();
        HashMap<String, String> hashMap = new HashMap();
        // The adapter's rows are expected to be HashMaps keyed "itemNo", "Received", "ref_OrderNo"
        // and "sText"; a missing key gives null for that field.
        hashMap = (HashMap) this.activity.itemAdapter.getItem(position);
        this.activity.itemNoView.setText(hashMap.get("itemNo"));
        this.activity.receivedView.setText(hashMap.get("Received"));
        this.activity.refOrderNoView.setText(hashMap.get("ref_OrderNo"));
        this.activity.commentEdit.setText(hashMap.get("sText"));
        this.activity.showEditMode();
    }
}
