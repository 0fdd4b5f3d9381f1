/*
 * Calls the next number for one queue row by moving one party from waiting to operating. It then
 * saves the whole queue list to settings and redraws the list.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class QueueCallNumberListener implements View.OnClickListener {
    final QueueNumberActivity.QueueAdapter adapter;
    private final int position;

    QueueCallNumberListener(QueueNumberActivity.QueueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Counts are parsed through toString, so the map may hold them as Integer or String.
        // Waiting 3 becomes 2 and lastPosition is set to 2; a count of 0 becomes -1, as no lower
        // bound is applied here.
        adapter.lastPosition = Integer
                .valueOf(
                        adapter.items.get(position)
                                .get("nWaittingNumber").toString())
                .intValue() - 1;
        adapter.items.get(position).put("nWaittingNumber",
                adapter.lastPosition);

        // Operating count goes up by one, so 1 becomes 2.
        int Operting = Integer.valueOf(
                adapter.items.get(position).get("nOperating")
                        .toString()).intValue() + 1;

        adapter.items.get(position).put("nOperating", Operting);

        // 将已排队桌台保存起来
        SettingsStore settingsStore = new SettingsStore(
                adapter.context);
        settingsStore.putObject("QueueList",
                adapter.items);
        settingsStore.close();

        adapter.notifyDataSetChanged();
    }

}
