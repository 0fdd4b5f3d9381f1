/*
 * Runs when a print job fails: it re-enables the print button that was disabled before the job was
 * submitted, using the same mode check as EnableButtonRunnable, then shows a short failure toast.
 */
package com.ixsalia.print.type.serial;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PrintFailedRunnable implements Runnable {
    final SerialPrinterEditActivity activity;

    PrintFailedRunnable(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.presenter.getMode() == SerialPrinterEditPresenter.VIEW_MODE) {
            activity.layout.buttonRow.firstGroup.second.getView().setEnabled(true);
        } else {
            activity.layout.buttonRow.secondGroup.first.getView().setEnabled(true);
        }

        Toast.makeText(activity, activity.getString(R.string.printer_notify_serial_print_failed), Toast.LENGTH_SHORT).show();
    }
}
