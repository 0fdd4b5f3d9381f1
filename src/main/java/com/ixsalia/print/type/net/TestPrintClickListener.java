/*
 * Click handler for the test button; each click calls onTestPrintClicked, which submits a sample
 * print for the current usage.
 */
package com.ixsalia.print.type.net;

import android.view.View;

class TestPrintClickListener implements View.OnClickListener {
    final NetPrinterEditActivity activity;

    TestPrintClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTestPrintClicked();
    }
}
