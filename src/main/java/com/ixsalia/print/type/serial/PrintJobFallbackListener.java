package com.ixsalia.print.type.serial;

import com.ixsalia.print.model.PrintTask;

/**
 * Listens for test page jobs; state 4 ends the job successfully and state 5 reports a failure, as
 * in PrintJobListener.
 */
class PrintJobFallbackListener implements PrintTask.StateListener {
    final SerialPrinterEditPresenter presenter;

    PrintJobFallbackListener(SerialPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(PrintTask printJob, int state) {
        // A successful test page saves the selection and closes, as a normal print does.
        if (state == 4) {
            presenter.saveSelection();
            presenter.view.showConnected(true);
            presenter.view.enableButton();
            presenter.view.close();
        } else if (state == 5) {
            presenter.view.notifyPrintFailed();
        }
    }
}
