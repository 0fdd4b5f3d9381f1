/*
 * Calls showUsbPrinters with true on the small ticket page when clicked, writing no settings here.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SmallTicketSaveListener implements View.OnClickListener {
    final SmallTicketPrintSetting page;

    SmallTicketSaveListener(SmallTicketPrintSetting page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showUsbPrinters(true);
    }
}
