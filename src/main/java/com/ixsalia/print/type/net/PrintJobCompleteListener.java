package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintTask;

class PrintJobCompleteListener implements PrintTask.StateListener {
    final NetPrinterEditPresenter presenter;

    PrintJobCompleteListener(NetPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(PrintTask task, int state) {
        // State 4 marks the printer connected and re-enables the button. State 5 reports failure,
        // and other states are ignored.
        switch(state) {
            case 4:
                presenter.view.setConnected(true);
                presenter.view.enableTestButton();
                break;
            case 5:
                presenter.view.onTestPrintFailed();
                break;
        }

    }
}
