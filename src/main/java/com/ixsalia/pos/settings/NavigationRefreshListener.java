/*
 * Saves the navigation bar settings through the manage activity when clicked.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class NavigationRefreshListener implements android.view.View.OnClickListener {
    final NavigationBarManage manage;

    NavigationRefreshListener(NavigationBarManage manage) {
        this.manage = manage;
    }

    public void onClick(View v) {
        manage.saveSettings();
    }
}
