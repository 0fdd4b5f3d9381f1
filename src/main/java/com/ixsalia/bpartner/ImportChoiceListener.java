/*
 * Multi-choice dialog handler for the import screen. Item 0 sets categoryFlag and any other index
 * sets sourceFlag, each to 'Y' when checked and 'N' when unchecked.
 */
package com.ixsalia.bpartner;

import android.content.DialogInterface;

class ImportChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ImportActivity activity;

    ImportChoiceListener(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Only index 0 is tested, so with two options, index 1 falls through to sourceFlag.
        if (which == 0) {
            if (isChecked) {
                this.activity.categoryFlag = 'Y';
            } else {
                this.activity.categoryFlag = 'N';
            }
        } else if (isChecked) {
            this.activity.sourceFlag = 'Y';
        } else {
            this.activity.sourceFlag = 'N';
        }
    }
}
