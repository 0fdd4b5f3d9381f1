/*
 * Saves the page's current settings through saveSettings each time the bound button is clicked.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class InitSettingPage2SaveListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2SaveListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View v) {
        page.saveSettings();
    }
}
