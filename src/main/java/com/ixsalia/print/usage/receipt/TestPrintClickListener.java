/*
 * Click handler for the test-print button; it asks the activity to print the current receipt.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class TestPrintClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    TestPrintClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.testPrint();
    }
}
