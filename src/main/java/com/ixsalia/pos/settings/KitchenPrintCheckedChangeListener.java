/*
 * Keeps the kitchen print screen's excluded-id list in step with one row's checkbox. Checking
 * removes the row's _id from notPrintIds, and unchecking adds it. The adapter's checkedStates map
 * records the row's state by position. Afterwards any registered change listener receives the
 * setting's selectedCount.
 */
package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.data.FieldValueQuery;

class KitchenPrintCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final KitchenPrintSetting.KitchenPrintAdapter adapter;
    private final int position;
    KitchenPrintCheckedChangeListener(KitchenPrintSetting.KitchenPrintAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final FieldValueQuery fieldValue = new FieldValueQuery(adapter.setting);
        // If the list is null, or the id is not in it, checking changes only checkedStates.
        if (isChecked) {
            if (adapter.setting.notPrintIds != null
                    && adapter.setting.notPrintIds.contains(adapter.items.get(position).get("_id"))) {
                adapter.setting.notPrintIds.remove(adapter.items.get(position).get("_id"));
            }
            adapter.checkedStates.put(position, true);
        } else {
            // When the id is already excluded, both the add and the false state are skipped.
            if (!adapter.setting.notPrintIds.contains(adapter.items.get(position).get("_id"))) {
                adapter.setting.notPrintIds.add(adapter.items.get(position).get("_id"));
                adapter.checkedStates.put(position, false);
            }
        }
        fieldValue.close();
        if (adapter.setting.changeListener != null) {
            adapter.setting.changeListener.onSelectedCountChanged(adapter.setting.selectedCount);
        }
    }
}
