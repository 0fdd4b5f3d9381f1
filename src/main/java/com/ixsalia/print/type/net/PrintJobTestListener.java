package com.ixsalia.print.type.net;

import com.ixsalia.print.model.PrintTask;

class PrintJobTestListener implements PrintTask.StateListener {
    final NetPrinterEditPresenter presenter;

    PrintJobTestListener(NetPrinterEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(PrintTask task, int state) {
        // On STATE_PRINTED the config is saved before the view closes. On STATE_FAILED the screen stays open
        // with the button re-enabled for a retry.
        switch(state) {
            case PrintTask.STATE_PRINTED:
                presenter.saveUsage();
                presenter.view.setConnected(true);
                presenter.view.enableTestButton();
                presenter.view.close();
                break;
            case PrintTask.STATE_FAILED:
                presenter.view.onTestPrintFailed();
                break;
        }

    }
}
