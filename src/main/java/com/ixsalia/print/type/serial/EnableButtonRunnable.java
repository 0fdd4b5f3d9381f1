/*
 * Re-enables the button that DisableButtonRunnable turns off: in VIEW_MODE the test print button
 * of the first group, otherwise the print button of the second group.
 */
package com.ixsalia.print.type.serial;

class EnableButtonRunnable implements Runnable {
    final SerialPrinterEditActivity activity;

    EnableButtonRunnable(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.presenter.getMode() == SerialPrinterEditPresenter.VIEW_MODE) {
            activity.layout.buttonRow.firstGroup.second.getView().setEnabled(true);
        } else {
            activity.layout.buttonRow.secondGroup.first.getView().setEnabled(true);
        }
    }
}
