/*
 * Turns a choice from the font-size dialog into a presenter update for the receipt section
 * selected by level.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.pos.SpinnerDialog;

class FontSizeSelectListener implements SpinnerDialog.OnItemSelectListener {
    private final int level;
    final ReceiptPreviewActivity activity;

    FontSizeSelectListener(ReceiptPreviewActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onItemSelected(int item) {
        // Level 0 is the header, 1 to 3 are the numbered parts and 4 is the footer; any other
        // level does nothing. Item 0, the large entry, becomes size 2, and any other item becomes
        // size 1.
        switch (level) {
            case 0:
                activity.presenter.updateHeaderFontSize(item == 0 ? 2 : 1);
                break;

            case 1:
                activity.presenter.updatePart1FontSize(item == 0 ? 2 : 1);
                break;

            case 2:
                activity.presenter.updatePart2FontSize(item == 0 ? 2 : 1);
                break;

            case 3:
                activity.presenter.updatePart3FontSize(item == 0 ? 2 : 1);
                break;

            case 4:
                activity.presenter.updateFooterFontSize(item == 0 ? 2 : 1);
                break;
        }
    }
}
