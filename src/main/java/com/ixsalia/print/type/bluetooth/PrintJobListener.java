/*
 * Receives state changes from a submitted test print job and passes them on to the presenter's
 * view.
 */
package com.ixsalia.print.type.bluetooth;

import com.ixsalia.print.model.PrintTask;

class PrintJobListener implements PrintTask.StateListener {
    final PrinterEditPresenter presenter;

    PrintJobListener(PrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(PrintTask job, int type) {
        // State 4 marks the printer connected and enables the options again; state 5 reports a
        // failed print; any other value is ignored.
        if (type == 4) {
            presenter.view.setConnected(true);
            presenter.view.enableOptions();

        } else if (type == 5) {
            presenter.view.onPrintFailed();

        }
    }
}
