/*
 * Returns to the hosting screen's main page on click; the page's activity must be a
 * SerialPortPrinterSetting or the cast fails.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SerialPrinterBackClickListener implements View.OnClickListener {

    final InitSettingPage4 page;

    SerialPrinterBackClickListener(InitSettingPage4 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ( (SerialPortPrinterSetting) page.getActivity()).showMainPage();
    }

}
