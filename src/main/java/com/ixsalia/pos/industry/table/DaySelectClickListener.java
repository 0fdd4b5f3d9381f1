/*
 * Moves the day selection in ReserveTimeDialog to the day button that was clicked.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class DaySelectClickListener implements View.OnClickListener {
    final ReserveTimeDialog reserveDialog;

    DaySelectClickListener(ReserveTimeDialog reserveDialog) {
        this.reserveDialog = reserveDialog;
    }

    public void onClick(View clickedView) {
        // The old button is deselected before selectedDay is overwritten, so at most one day
        // button shows as selected.
        reserveDialog.dayButtons[reserveDialog.selectedDay].setSelected(false);
        // The tag is the index 0, 1 or 2 that ReserveTimeDialog.initData set, and it also indexes
        // dates.
        reserveDialog.selectedDay = (Integer) clickedView.getTag();
        reserveDialog.dayButtons[reserveDialog.selectedDay].setSelected(true);
    }
}
