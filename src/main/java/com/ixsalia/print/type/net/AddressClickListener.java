/*
 * Forwards every click on its view to the activity's openAddressSelector, which only hides the
 * soft keyboard.
 */
package com.ixsalia.print.type.net;

import android.view.View;

class AddressClickListener implements View.OnClickListener {
    final NetPrinterEditActivity activity;

    AddressClickListener(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAddressSelector();
    }
}
