/*
 * Returns to the main page of the SerialPortPrinterSetting activity that hosts the third setup
 * page; any other host makes the cast throw.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class InitSettingPage3PrintListener implements View.OnClickListener {
    final InitSettingPage3 page;

    InitSettingPage3PrintListener(InitSettingPage3 initSettingPage3) {
        this.page = initSettingPage3;
    }

    public void onClick(View v) {
        ((SerialPortPrinterSetting) page.getActivity()).showMainPage();
    }
}
