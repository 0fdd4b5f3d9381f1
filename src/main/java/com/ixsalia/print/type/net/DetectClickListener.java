/*
 * Click handler for the detect button; each click calls onDetectClicked, which has the presenter
 * validate, sample-print and then save the new printer.
 */
package com.ixsalia.print.type.net;

import android.view.View;

class DetectClickListener implements View.OnClickListener {
    final NetPrinterEditActivity activity;

    DetectClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDetectClicked();
    }
}
