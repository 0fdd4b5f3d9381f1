/*
 * Keeps one kitchen item row's checkbox in step with the owner page's list of unprinted _id
 * values. Checking removes the row's _id from that list and unchecking adds it. In both cases the
 * row's state is recorded by position in the adapter's checkedStates.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.data.FieldValueQuery;

class PrintItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final int position;
    final NetworkKitchenPrintSetting.KitchenItemAdapter adapter;

    PrintItemCheckListener(NetworkKitchenPrintSetting.KitchenItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        FieldValueQuery save = new FieldValueQuery(
                adapter.owner);
        // Both branches skip the list when it is null, and they change it only when that makes a
        // difference, so this listener never adds an _id twice.
        if (isChecked) {
            if (adapter.owner.unprintedNames != null
                    && adapter.owner.unprintedNames
                    .contains(adapter.items.get(position).get(
                            "_id"))) {
                adapter.owner.unprintedNames.remove(adapter.items.get(position)
                        .get("_id"));
            }
            // checkedStates is written even when the list is null, so the row still keeps its
            // checkbox state when views are reused.
            adapter.checkedStates.put(position, true);
        } else {
            if (adapter.owner.unprintedNames != null
                    && !adapter.owner.unprintedNames
                    .contains(adapter.items.get(position).get(
                            "_id"))) {
                adapter.owner.unprintedNames.add(adapter.items.get(position)
                        .get("_id"));
            }
            adapter.checkedStates.put(position, false);
        }
        save.close();
    }
}
