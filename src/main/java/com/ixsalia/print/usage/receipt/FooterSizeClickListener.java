/*
 * Click handler for the footer size row; it opens the activity's font-size dialog for the footer
 * section.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class FooterSizeClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    FooterSizeClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFooterSizeDialog();
    }
}
