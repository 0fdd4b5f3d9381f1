/*
 * Saves page 4's current settings on click by delegating straight to its saveSettings method.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class RefreshPage4ClickListener implements View.OnClickListener {

    final InitSettingPage4 page;

    RefreshPage4ClickListener(InitSettingPage4 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.saveSettings();
    }

}
