package com.ixsalia.bpartner;

import android.view.View;

/**
 * Closes the import screen.
 */
class ImportCloseListener implements View.OnClickListener {
    final ImportActivity activity;

    ImportCloseListener(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
