/*
 * Positive-button handler of the import options dialog. It turns the choices array into the
 * screen's two flags, index 0 into categoryFlag and index 1 into sourceFlag, and then calls
 * startImport with the selected contacts.
 */
package com.ixsalia.bpartner;

import android.content.DialogInterface;

import java.util.List;

class ImportConfirmListener implements DialogInterface.OnClickListener {
    final ImportActivity activity;
    private final List items;
    /**
     * This is the same array passed in, not a copy. Indexes 0 and 1 are read, so it needs at least
     * two entries.
     */
    private final boolean[] choices;

    ImportConfirmListener(ImportActivity importActivity, boolean[] choices, List items) {
        this.activity = importActivity;
        this.choices = choices;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.choices[0]) {
            this.activity.categoryFlag = 'Y';
            if (this.choices[1]) {
                this.activity.sourceFlag = 'Y';
            } else {
                this.activity.sourceFlag = 'N';
            }
        } else {
            this.activity.categoryFlag = 'N';
            if (this.choices[1]) {
                this.activity.sourceFlag = 'Y';
            } else {
                this.activity.sourceFlag = 'N';
            }
        }
        this.activity.startImport(this.items);
    }
}
