package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintTask;

class PrintJobTestListener implements PrintTask.StateListener {
    final NetPrinterEditPresenter presenter;

    PrintJobTestListener(NetPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(PrintTask task, int state) {
        // On state 4 the config is saved before the view closes. On state 5 the screen stays open
        // with the button re-enabled for a retry.
        switch(state) {
            case 4:
                presenter.saveUsage();
                presenter.view.setConnected(true);
                presenter.view.enableTestButton();
                presenter.view.close();
                break;
            case 5:
                presenter.view.onTestPrintFailed();
                break;
        }

    }
}
