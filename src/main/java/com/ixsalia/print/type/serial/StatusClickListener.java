/*
 * Click handler on the status row; asks the presenter to register its connection listener and
 * connect the selected printer.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class StatusClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    StatusClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleConnection();
    }
}
