/*
 * Closes the first settings page by finishing its whole hosting activity, not just the page.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class Page1CloseListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    Page1CloseListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.getActivity().finish();
    }
}
