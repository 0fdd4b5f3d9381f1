/*
 * Back-button click handler that closes the owning preview activity by calling its finish method.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    FinishClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
