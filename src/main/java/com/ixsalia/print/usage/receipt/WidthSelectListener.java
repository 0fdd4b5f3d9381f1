/*
 * Applies the paper width chosen in the width dialog through the presenter.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.pos.SpinnerDialog;

class WidthSelectListener implements SpinnerDialog.OnItemSelectListener {
    final ReceiptPreviewActivity activity;

    WidthSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int item) {
        // Item 0 is 58mm and item 1 is 80mm, matching the dialog's item order; any other index
        // changes nothing.
        switch (item) {
            case 0:
                activity.presenter.updateWidth(58);
                break;

            case 1:
                activity.presenter.updateWidth(80);
                break;
        }
    }
}
