/*
 * Click handler for the save button of the first group; the presenter saves the selection without
 * validation and closes.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    SaveClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.savePrinter();
    }
}
