/*
 * Enables the test print button again after a job, using the edit group's button in state 2 and
 * the add group's otherwise. bind sets state 2.
 */
package com.ixsalia.print.type.bluetooth;

class EnableSelectorTask implements Runnable {
    final BluetoothPrinterEditActivity activity;

    EnableSelectorTask(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.presenter.getState() == 2) {
            activity.layout.buttonLayout.editGroup.testButton.getView().setEnabled(true);
        } else {
            activity.layout.buttonLayout.addGroup.testButton.getView().setEnabled(true);
        }
    }
}
