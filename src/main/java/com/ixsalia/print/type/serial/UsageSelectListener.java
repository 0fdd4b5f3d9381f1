/*
 * Maps the usage dialog's position to a usage type and hands it to the presenter, which stores it
 * at once: 0 receipt, 1 tag, 2 kitchen.
 */
package com.ixsalia.print.type.serial;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.usage.PrinterUsageType;

class UsageSelectListener implements SpinnerDialog.OnItemSelectListener {
    final SerialPrinterEditActivity activity;

    UsageSelectListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
        case 0:
            activity.presenter.setUsage(PrinterUsageType.RECEIPT);
            break;
        case 1:
            activity.presenter.setUsage(PrinterUsageType.TAG);
            break;
        case 2:
            activity.presenter.setUsage(PrinterUsageType.KITCHEN);
            break;
        // Any other position sets nothing, leaving the current usage in place.
        default:
            break;
        }
    }
}
