package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintTask;

class PrintJobCompleteListener implements PrintTask.StateListener {
    final NetPrinterEditPresenter presenter;

    PrintJobCompleteListener(NetPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(PrintTask task, int state) {
        // STATE_PRINTED marks the printer connected and re-enables the button. STATE_FAILED reports failure,
        // and other states are ignored.
        switch(state) {
            case PrintTask.STATE_PRINTED:
                presenter.view.setConnected(true);
                presenter.view.enableTestButton();
                break;
            case PrintTask.STATE_FAILED:
                presenter.view.onTestPrintFailed();
                break;
        }

    }
}
