/*
 * Forwards a tap on the time grid to the adapter, which stores the slot index in the dialog and
 * redraws the grid's highlight.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.AdapterView;

class TimeSlotItemClickListener implements AdapterView.OnItemClickListener {
    final ReserveTimeDialog reserveDialog;

    TimeSlotItemClickListener(ReserveTimeDialog reserveDialog) {
        this.reserveDialog = reserveDialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reserveDialog.timeAdapter.setSelectedTime(position);
    }
}
