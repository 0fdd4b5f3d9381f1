/*
 * Closes the navigation bar management activity on click and saves nothing.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class FinishNavigationListener implements android.view.View.OnClickListener {
    final NavigationBarManage manage;

    FinishNavigationListener(NavigationBarManage manage) {
        this.manage = manage;
    }

    public void onClick(View v) {
        manage.finish();
    }
}
