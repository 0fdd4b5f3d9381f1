/*
 * UI task that disables whichever button started a print: the detect button in add mode, otherwise
 * the test button, so it can't be pressed again while the job runs.
 */
package com.ixsalia.print.type.net;

class DisablePrintRunnable implements Runnable {
    final NetPrinterEditActivity activity;

    DisablePrintRunnable(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.presenter.getMode() == NetPrinterEditPresenter.MODE_ADD_DEVICE) {
            activity.layout.layoutButton.detectButtons.detectButton.getView().setEnabled(false);
        } else {
            activity.layout.layoutButton.printButtons.testButton.getView().setEnabled(false);
        }
    }
}
