/*
 * Click handler for the title bar back button that finishes the owning edit activity on every
 * click.
 */
package com.ixsalia.print.type.net;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NetPrinterEditActivity activity;

    BackClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
