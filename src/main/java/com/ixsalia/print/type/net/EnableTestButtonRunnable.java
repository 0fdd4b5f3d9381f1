/*
 * UI task that re-enables the button DisablePrintRunnable turned off after a print succeeds; it
 * tests for MODE_EDIT_PRINTER, so any other mode, including MODE_ADD_DEVICE, re-enables the detect
 * button.
 */
package com.ixsalia.print.type.net;

class EnableTestButtonRunnable implements Runnable {
    final NetPrinterEditActivity activity;

    EnableTestButtonRunnable(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.presenter.getMode() == NetPrinterEditPresenter.MODE_EDIT_PRINTER) {
            activity.layout.layoutButton.printButtons.testButton.getView().setEnabled(true);
        } else {
            activity.layout.layoutButton.detectButtons.detectButton.getView().setEnabled(true);
        }
    }
}
