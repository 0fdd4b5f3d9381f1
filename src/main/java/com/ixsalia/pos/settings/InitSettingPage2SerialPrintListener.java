/*
 * Returns to the main page of the hosting activity on click; the page must be hosted by
 * SerialPortPrinterSetting, or the cast throws.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class InitSettingPage2SerialPrintListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2SerialPrintListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View v) {
        ((SerialPortPrinterSetting) page.getActivity()).showMainPage();
    }
}
