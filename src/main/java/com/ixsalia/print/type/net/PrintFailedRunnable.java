/*
 * UI task run after a failed print: re-enables the test button in edit mode or the detect button
 * otherwise, matching EnableTestButtonRunnable, then shows a short print-failed toast so the user
 * can retry.
 */
package com.ixsalia.print.type.net;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PrintFailedRunnable implements Runnable {
    final NetPrinterEditActivity activity;

    PrintFailedRunnable(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.presenter.getMode() == NetPrinterEditPresenter.MODE_EDIT_PRINTER) {
            activity.layout.layoutButton.printButtons.testButton.getView().setEnabled(true);
        } else {
            activity.layout.layoutButton.detectButtons.detectButton.getView().setEnabled(true);
        }
        Toast.makeText(activity, activity.getString(R.string.printer_notify_net_print_failed), Toast.LENGTH_SHORT).show();
    }
}
