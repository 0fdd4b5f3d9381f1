/*
 * Click handler for the title bar back button; it finishes the edit activity without saving
 * anything through the presenter.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    BackClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
