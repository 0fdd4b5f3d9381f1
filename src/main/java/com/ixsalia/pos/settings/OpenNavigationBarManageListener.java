/*
 * Opens the navigation bar management screen from the first settings page, using the page's
 * hosting activity as the launch context.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

class OpenNavigationBarManageListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    OpenNavigationBarManageListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(page.getActivity(), NavigationBarManage.class);
        page.startActivity(intent);
    }
}
