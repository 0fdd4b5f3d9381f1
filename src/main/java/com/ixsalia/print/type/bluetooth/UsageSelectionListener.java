/*
 * Turns the index picked in the usage dialog into a usage type and passes it to the presenter,
 * which stores it and updates the view.
 */
package com.ixsalia.print.type.bluetooth;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.usage.PrinterUsageType;

class UsageSelectionListener implements SpinnerDialog.OnItemSelectListener {
    final BluetoothPrinterEditActivity activity;

    UsageSelectionListener(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // The indices follow the dialog's item order, 0 receipt, 1 tag and 2 kitchen; any other
        // index changes nothing.
        switch (index) {
            case 0:
                activity.presenter.setUsage(PrinterUsageType.RECEIPT);
                break;
            case 1:
                activity.presenter.setUsage(PrinterUsageType.TAG);
                break;
            case 2:
                activity.presenter.setUsage(PrinterUsageType.KITCHEN);
                break;
            default:
                break;
        }
    }
}
