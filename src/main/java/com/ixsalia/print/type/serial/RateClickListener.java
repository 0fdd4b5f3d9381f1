/*
 * Click handler on the rate row; opens the dialog that lists the supported baud rates as text.
 */
package com.ixsalia.print.type.serial;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final SerialPrinterEditActivity activity;

    RateClickListener(SerialPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showRateDialog();
    }
}
