/*
 * Click handler for the part 2 size row; it opens the activity's font-size dialog for that
 * section.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class Part2SizeClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    Part2SizeClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPart2SizeDialog();
    }
}
