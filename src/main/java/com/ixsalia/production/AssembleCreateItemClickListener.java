/*
 * Loads the tapped row of the assemble create item list into the input fields, records its index
 * in editIndex and switches to template mode.
 */
package com.ixsalia.production;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;

class AssembleCreateItemClickListener implements AdapterView.OnItemClickListener {
    final Assemble_create owner;

    AssembleCreateItemClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View rowView, int index,
                            long id) {
        // UMENG
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_click_item_click");
        // fill the input fields from the selected row
        owner.itemAdapter = (SimpleAdapter) owner.itemListView
                .getAdapter();
        HashMap<String, Object> item =new HashMap<String, Object>();
        // Rows are HashMaps from the SimpleAdapter; each value read below must be a CharSequence,
        // or its cast throws ClassCastException.
        item = (HashMap<String, Object>) owner.itemAdapter.getItem(index);
        owner.warehouseText.setText((CharSequence) item.get("warehouseName"));
        owner.itemNoEdit.setText((CharSequence) item.get("itemNo"));
        owner.componentIdText.setText((CharSequence) item.get("ProductID"));
        owner.componentText.setText((CharSequence) item.get("ProductName"));
        owner.componentQtyEdit.setText((CharSequence) item.get("ProductQty"));
        owner.componentPriceEdit.setText((CharSequence) item.get("Price"));
        owner.componentAmountEdit.setText((CharSequence) item.get("Amount"));

        // editIndex now points at this row, so the remove and delete-row listeners remove the
        // itemList entry at this index instead of only clearing the inputs.
        owner.editIndex = index;
        owner.showTemplateMode();

    }

}
