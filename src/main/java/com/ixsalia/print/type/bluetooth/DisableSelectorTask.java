/*
 * Disables the test print button while a job runs. It picks the add group's button in state 1 and
 * the edit group's button in any other state.
 */
package com.ixsalia.print.type.bluetooth;

class DisableSelectorTask implements Runnable {
    final BluetoothPrinterEditActivity activity;

    DisableSelectorTask(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.presenter.getState() == 1) {
            activity.layout.buttonLayout.addGroup.testButton.getView().setEnabled(false);
        } else {
            activity.layout.buttonLayout.editGroup.testButton.getView().setEnabled(false);
        }
    }
}
