/*
 * Click handler for the print button of the second group; it starts the presenter's validated
 * print.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class PrintClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    PrintClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.print();
    }
}
