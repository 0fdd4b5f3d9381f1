/*
 * Click handler for the save button; each click calls onSaveClicked, which saves the usage and
 * closes the screen.
 */
package com.ixsalia.print.type.net;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final NetPrinterEditActivity activity;

    SaveClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSaveClicked();
    }
}
