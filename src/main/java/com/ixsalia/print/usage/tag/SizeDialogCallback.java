/*
 * Applies the choice from the page-size dialog to the tag presenter.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.pos.SpinnerDialog;

class SizeDialogCallback implements SpinnerDialog.OnItemSelectListener {
    final TagPreviewActivity activity;

    SizeDialogCallback(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // com.ixsalia.pos.SpinnerDialog.OnItemSelectListener
    public void onItemSelected(int index) {
        // Index 0 sets 40 by 30, index 1 sets 60 by 40; any other index changes nothing. The
        // presenter's true/false result is ignored.
        switch (index) {
            case 0:
                this.activity.presenter.updatePageSize(40, 30);
                return;
            case 1:
                this.activity.presenter.updatePageSize(60, 40);
                return;
            default:
                return;
        }
    }
}
