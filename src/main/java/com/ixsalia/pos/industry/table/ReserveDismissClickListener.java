/*
 * Closes ReserveTimeDialog without calling the reservation callback, unlike the confirm button.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class ReserveDismissClickListener implements View.OnClickListener {
    final ReserveTimeDialog reserveDialog;

    ReserveDismissClickListener(ReserveTimeDialog reserveDialog) {
        this.reserveDialog = reserveDialog;
    }

    public void onClick(View clickedView) {
        reserveDialog.dismiss();
    }
}
