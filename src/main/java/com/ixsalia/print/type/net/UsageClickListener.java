/*
 * Click handler for the usage row; each click opens the usage choice dialog through
 * showUsageDialog.
 */
package com.ixsalia.print.type.net;

import android.view.View;

class UsageClickListener implements View.OnClickListener {
    final NetPrinterEditActivity activity;

    UsageClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showUsageDialog();
    }
}
