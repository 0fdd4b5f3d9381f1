/*
 * Saves page 5's current settings on click by delegating straight to its saveSettings method.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class RefreshPage5ClickListener implements View.OnClickListener {

    final InitSettingPage5 page;

    RefreshPage5ClickListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.saveSettings();
    }

}
