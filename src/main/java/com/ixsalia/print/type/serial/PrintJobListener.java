/*
 * Handles state changes of jobs submitted by the presenter's print(); states other than the two
 * handled leave the button disabled.
 */
package com.ixsalia.print.type.serial;

import com.ixsalia.print.model.PrintTask;

class PrintJobListener implements PrintTask.StateListener {
    final SerialPrinterEditPresenter presenter;

    PrintJobListener(SerialPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    // STATE_PRINTED ends the job successfully, STATE_FAILED reports a failure
    @Override
    public void onStateChanged(PrintTask printJob, int state) {
        if (state == PrintTask.STATE_PRINTED) {
            // On success the selection is stored and the printer is shown as connected before the
            // activity closes.
            presenter.saveSelection();
            presenter.view.showConnected(true);
            presenter.view.enableButton();
            presenter.view.close();
        } else if (state == PrintTask.STATE_FAILED) {
            presenter.view.notifyPrintFailed();
        }
    }
}
