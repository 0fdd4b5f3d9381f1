package com.ixsalia.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.data.FieldValueQuery;

/**
 * Keeps notPrintIds in step with one row's checkbox. Checking removes the row's _id, and
 * unchecking adds it once.
 */
class KitchenPrintCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final KitchenPrintSetting.KitchenPrintAdapter adapter;
    private final int position;
    KitchenPrintCheckedChangeListener(KitchenPrintSetting.KitchenPrintAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final KitchenPrintSetting.KitchenPrintAdapter owner = adapter;
        final FieldValueQuery fieldValue = new FieldValueQuery(owner.setting);
        if (isChecked) {
            if (owner.setting.notPrintIds != null
                    && owner.setting.notPrintIds.contains(owner.items.get(position).get("_id"))) {
                owner.setting.notPrintIds.remove(owner.items.get(position).get("_id"));
            }
            // checkedStates records true whether or not the id was in the list.
            owner.checkedStates.put(position, true);
        } else {
            if (!owner.setting.notPrintIds.contains(owner.items.get(position).get("_id"))) {
                owner.setting.notPrintIds.add((String) owner.items.get(position).get("_id"));
                // The false state is recorded only when the id is newly added.
                owner.checkedStates.put(position, false);
            }
        }
        fieldValue.close();
        if (owner.setting.changeListener != null) {
            // Listeners receive selectedCount as stored on the setting. This handler does not
            // change that count.
            owner.setting.changeListener.onSelectedCountChanged(owner.setting.selectedCount);
        }
    }
}
