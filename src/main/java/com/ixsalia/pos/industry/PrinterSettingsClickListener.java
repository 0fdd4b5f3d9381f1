/*
 * Opens the printer settings activity from any host activity.
 */
package com.ixsalia.pos.industry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.print.PrinterSettingsActivity;

/**
 * Handles the "Printer settings" menu item click.
 *
 * <p>Opens {@link com.ixsalia.print.PrinterSettingsActivity}.
 */
class PrinterSettingsClickListener implements View.OnClickListener {

    /**
     * Typed as Activity so screens other than the simple POS UI can use it.
     */
    final Activity simpleActivity;

    PrinterSettingsClickListener(Activity activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Adds no extras, unlike the serial-port printer listeners, which send a position.
        Intent intent = new Intent(simpleActivity, com.ixsalia.print.PrinterSettingsActivity.class);
        simpleActivity.startActivity(intent);
    }
}
