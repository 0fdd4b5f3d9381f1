/*
 * Resets the queue after confirmation. It reloads the table types from FoodTable, sets each row's
 * waiting, issued and operating counts to 0, shows them through a new QueueAdapter and removes the
 * saved queue list from settings.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;

import com.ixsalia.data.FoodTable;
import com.ixsalia.util.SettingsStore;

class WipeQueueConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final WipeQueueClickListener owner;

    WipeQueueConfirmListener(WipeQueueClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FoodTable foodTable = new FoodTable(owner.activity);
        // The fresh table-type list replaces queueItems, and the helper is released before the
        // counts are set.
        owner.activity.queueItems = foodTable.loadTableTypeSummary();
        foodTable.release();
        for (int i = 0; i < owner.activity.queueItems.size(); i++) {
            owner.activity.queueItems.get(i).put("nWaittingNumber", 0);
            owner.activity.queueItems.get(i).put("nGetNumber", 0);
            owner.activity.queueItems.get(i).put("nOperating", 0);
        }
        // A new adapter is built over the zeroed list, so no row keeps a count from before the
        // wipe.
        QueueNumberActivity.QueueAdapter adapter = owner.activity.new QueueAdapter(
                owner.activity, owner.activity.queueItems);
        owner.activity.queueListView.setAdapter(adapter);
        // 把已操作桌台清空
        SettingsStore settingsStore = new SettingsStore(owner.activity);
        settingsStore.putObject("QueueList", null);
        settingsStore.close();
    }
}
