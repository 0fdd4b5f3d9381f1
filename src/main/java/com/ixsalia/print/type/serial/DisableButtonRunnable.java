/*
 * Disables the button that starts a print in the current mode: in EDIT_MODE the first button of
 * the second group (print), otherwise the second button of the first group (test print).
 */
package com.ixsalia.print.type.serial;

class DisableButtonRunnable implements Runnable {
    final SerialPrinterEditActivity activity;

    DisableButtonRunnable(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.presenter.getMode() == SerialPrinterEditPresenter.EDIT_MODE) {
            activity.layout.buttonRow.secondGroup.first.getView().setEnabled(false);
        } else {
            activity.layout.buttonRow.firstGroup.second.getView().setEnabled(false);
        }
    }
}
