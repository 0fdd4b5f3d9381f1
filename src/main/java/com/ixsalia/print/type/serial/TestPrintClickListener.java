/*
 * Click handler for the test print button of the first group; prints a usage sample without
 * validating the form.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class TestPrintClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    TestPrintClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.testPrint();
    }
}
