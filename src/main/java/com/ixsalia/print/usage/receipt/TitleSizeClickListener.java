/*
 * Click handler for the header size row; it opens the activity's font-size dialog for the header
 * section.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class TitleSizeClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    TitleSizeClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHeaderSizeDialog();
    }
}
