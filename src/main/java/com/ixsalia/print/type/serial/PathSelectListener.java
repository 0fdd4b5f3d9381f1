/*
 * Passes the chosen index from the path dialog to the presenter, which looks it up in the same
 * device path array the dialog listed.
 */
package com.ixsalia.print.type.serial;

import com.ixsalia.pos.SpinnerDialog;

class PathSelectListener implements SpinnerDialog.OnItemSelectListener {
    final SerialPrinterEditActivity activity;

    PathSelectListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.presenter.setDevicePath(position);
    }
}
