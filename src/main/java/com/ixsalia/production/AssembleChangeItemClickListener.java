/*
 * Fills the item detail fields of the assemble change screen from the tapped list row, remembers
 * the row index and switches to the item view.
 */
package com.ixsalia.production;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;

class AssembleChangeItemClickListener implements AdapterView.OnItemClickListener {
    final Assemble_change owner;

    AssembleChangeItemClickListener(Assemble_change owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View rowView, int index,
                            long id) {
        // UMENG
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_change_item_click");
        // fill the item fields from the selected row
        owner.itemAdapter=(SimpleAdapter) owner.itemListView
                .getAdapter();
        HashMap<String, Object> item = new HashMap<String, Object>();
        // Each row is a HashMap from the list's SimpleAdapter; the values read below must be
        // CharSequence instances, or the casts throw ClassCastException.
        item = (HashMap<String, Object>) owner.itemAdapter.getItem(index);
        owner.itemNoText.setText((CharSequence) item.get("itemNo"));
        owner.componentIdText.setText((CharSequence) item.get("ProductID"));
        owner.componentText.setText((CharSequence) item.get("ProductName"));
        owner.componentQtyText.setText((CharSequence) item.get("ProductQty"));
        // ProductID must be a numeric string here, since Long.parseLong throws
        // NumberFormatException otherwise; loadUnit2 receives it as a long.
        owner.loadUnit2(Long.parseLong((String) item.get("ProductID")));
        owner.componentNetPriceText.setText((CharSequence) item.get("Price"));
        owner.componentAmountText.setText((CharSequence) item.get("Amount"));

        // selectedIndex is left on the owner for its other methods to read.
        owner.selectedIndex = index;
        owner.showItemLayout();
    }

}
