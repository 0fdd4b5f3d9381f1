package com.ixsalia.print.type.serial;

import com.ixsalia.print.model.PrintTask;

class PrintJobListener implements PrintTask.StateListener {
    final SerialPrinterEditPresenter presenter;

    PrintJobListener(SerialPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    // state 4 ends the job successfully, state 5 reports a failure
    @Override
    public void onStateChanged(PrintTask printJob, int state) {
        // On success the selection is saved, shown as connected and the screen closes.
        if (state == 4) {
            presenter.saveSelection();
            presenter.view.showConnected(true);
            presenter.view.enableButton();
            presenter.view.close();
        } else if (state == 5) {
            // A failure leaves the screen open with the button enabled again.
            presenter.view.notifyPrintFailed();
        }
    }
}
