/*
 * Passes the chosen index to the presenter, which maps it to the baud rate whose name the dialog
 * listed.
 */
package com.ixsalia.print.type.serial;

import com.ixsalia.pos.SpinnerDialog;

class RateSelectListener implements SpinnerDialog.OnItemSelectListener {
    final SerialPrinterEditActivity activity;

    RateSelectListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.presenter.selectBaudRate(position);
    }
}
