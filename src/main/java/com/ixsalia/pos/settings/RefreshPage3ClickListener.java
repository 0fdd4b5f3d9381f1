/*
 * Saves page 3's current settings on click by delegating straight to its saveSettings method.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class RefreshPage3ClickListener implements View.OnClickListener {
    final InitSettingPage3 page;

    RefreshPage3ClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.saveSettings();
    }
}
