/*
 * Click handler for the status row; each click calls the activity's onConnectClicked, which asks
 * the presenter to connect the printer again.
 */
package com.ixsalia.print.type.net;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
    final NetPrinterEditActivity activity;

    ConnectClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onConnectClicked();
    }
}
