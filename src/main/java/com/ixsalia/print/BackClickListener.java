/*
 * Closes the given PrinterSettingsActivity through finish when the view it is attached to is
 * clicked.
 */
package com.ixsalia.print;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PrinterSettingsActivity activity;

    BackClickListener(PrinterSettingsActivity panel) {
        this.activity = panel;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
