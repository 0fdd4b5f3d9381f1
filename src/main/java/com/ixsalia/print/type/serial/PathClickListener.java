/*
 * Click handler on the path row; opens the dialog listing the serial device paths found when the
 * presenter loaded.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class PathClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    PathClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPathDialog();
    }
}
