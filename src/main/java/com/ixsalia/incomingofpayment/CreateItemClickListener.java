/*
 * Opens an existing item of the create screen for editing: it copies the tapped row's item number,
 * amount and reference order number from the SimpleAdapter's HashMap into the item fields and
 * shows the item view.
 */
package com.ixsalia.incomingofpayment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.d.a.Analytics;

import java.util.HashMap;

class CreateItemClickListener implements AdapterView.OnItemClickListener {
    final IncomingOfPayment_create activity;

    CreateItemClickListener(IncomingOfPayment_create ofPayment_create) {
        this.activity = ofPayment_create;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Analytics.onEvent(this.activity, "ixsalia_android_receive_click_item_click");
        this.activity.itemAdapter = (SimpleAdapter) this.activity.itemListView.getAdapter();
        HashMap<String, String> hashMap = new HashMap();
        hashMap = (HashMap) this.activity.itemAdapter.getItem(position);
        this.activity.itemNoEdit.setText(hashMap.get("itemNo"));
        this.activity.amountEdit.setText(hashMap.get("Amount"));
        this.activity.refOrderNoText.setText(hashMap.get("ref_OrderNo"));
        // CreateItemDeleteListener uses editIndex as an index into itemList, so adapter positions
        // must match itemList order.
        this.activity.editIndex = position;
        this.activity.showItemView();
    }
}
