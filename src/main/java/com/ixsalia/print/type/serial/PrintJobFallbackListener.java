package com.ixsalia.print.type.serial;

import com.ixsalia.print.model.PrintTask;

/**
 * Listens for test page jobs; STATE_PRINTED ends the job successfully and STATE_FAILED reports a failure, as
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
        if (state == PrintTask.STATE_PRINTED) {
            presenter.saveSelection();
            presenter.view.showConnected(true);
            presenter.view.enableButton();
            presenter.view.close();
        } else if (state == PrintTask.STATE_FAILED) {
            presenter.view.notifyPrintFailed();
        }
    }
}
