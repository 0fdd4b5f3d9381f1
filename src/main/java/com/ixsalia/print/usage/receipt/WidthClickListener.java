/*
 * Click handler for the width row; it opens the activity's dialog offering the two paper widths.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class WidthClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    WidthClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWidthDialog();
    }
}
