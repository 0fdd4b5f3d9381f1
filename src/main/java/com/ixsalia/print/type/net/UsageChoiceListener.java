/*
 * Turns a choice in the usage dialog opened by showUsageDialog into a usage type for the
 * presenter.
 */
package com.ixsalia.print.type.net;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.usage.PrinterUsageType;

class UsageChoiceListener implements SpinnerDialog.OnItemSelectListener {
    final NetPrinterEditActivity activity;

    UsageChoiceListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(int i) {
        // Indexes follow the dialog's string order: 0 receipt, 1 tag, 2 kitchen. Any other index
        // changes nothing, so reordering that array needs matching changes here.
        switch(i) {
            case 0:
                activity.presenter.updateUsage(PrinterUsageType.RECEIPT);
                break;
            case 1:
                activity.presenter.updateUsage(PrinterUsageType.TAG);
                break;
            case 2:
                activity.presenter.updateUsage(PrinterUsageType.KITCHEN);
                break;
        }
    }
}
