package com.ixsalia.print.type.bluetooth;

import com.ixsalia.print.model.PrintJob;

/**
 * Status 4 marks the printer connected and enables the options again. Status 5 reports a failure.
 * Other statuses are ignored.
 */
class PrintJobListener implements PrintJob.Listener {
    final PrinterEditPresenter presenter;

    PrintJobListener(PrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStatusChanged(PrintJob job, int type) {
        if (type == 4) {
            presenter.view.setConnected(true);
            presenter.view.enableOptions();

        } else if (type == 5) {
            presenter.view.onPrintFailed();

        }
    }
}
