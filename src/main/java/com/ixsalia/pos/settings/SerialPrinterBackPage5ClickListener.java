/*
 * Returns to the hosting screen's main page on click; page 5's activity must be a
 * SerialPortPrinterSetting or the cast fails.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SerialPrinterBackPage5ClickListener implements View.OnClickListener {

    final InitSettingPage5 page;

    SerialPrinterBackPage5ClickListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ((SerialPortPrinterSetting) page.getActivity()).showMainPage();
    }

}
