/*
 * Click handler on the usage row; opens the dialog listing receipt, tag and kitchen in that order.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class UsageClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    UsageClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showUsageDialog();
    }
}
